/*
 * Counts the segments a breaker splits a string into, asking for the next length from the current
 * offset until it returns zero.
 */
package jp.talrolor.client.lib.common.util;

public class TextSplitter {
	public static int countSegments(final String s, final float maxRenderWidth, final LineBreaker breaker) {
		int currentLength = -1;
		int currentOffset = 0;
		int segs = 0;
		while (currentLength != 0) {
			currentLength = breaker.nextSegmentLength(s.substring(currentOffset), maxRenderWidth);
			if (currentLength != 0) {
				segs++;
				currentOffset += currentLength;
			}
		}
		return segs;
	}
}
