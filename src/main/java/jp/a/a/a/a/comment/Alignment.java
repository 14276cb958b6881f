package jp.a.a.a.a.comment;

/**
 * Where a comment is shown: NORMAL scrolls from right to left, TOP and BOTTOM stay fixed and
 * centred at the top or bottom ("ue", "shita"), LEFT and RIGHT align operator comments
 * ("hidari", "migi").
 */
public enum Alignment {
	NORMAL,
	TOP,
	BOTTOM,
	LEFT,
	RIGHT
}
