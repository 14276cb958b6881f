/*
 * Four score levels, each with a level number and a score threshold; NONE uses the lowest possible
 * int.
 */
package jp.a.a.a.a.comment;

public enum ScoreLevel {
	NONE  (0, Integer.MIN_VALUE),
	WEAK  (1, -10000),
	MIDDLE(2, -4800),
	STRONG(3, -1000);

	private final int threshold;
	private final int level;

	ScoreLevel(int level, int threshold) {
		this.level = level;
		this.threshold = threshold;
	}
}
