/*
 * Counts segments first through TextSplitter so the block can be centred, then walks the string
 * again with the same painter, drawing each segment one line below the last.
 */
package jp.talrolor.client.lib.common.util;

public class TextRenderer extends TextSplitter {
	/**
	 * Draws the text segment by segment, one below the other, vertically centered on yMid.
	 */
	public static void drawText(final String s, final float maxRenderWidth, final float left, final float yMid, final TextPainter painter) {
		final int segs = TextSplitter.countSegments(s, maxRenderWidth, painter);

		int currentLength = -1;
		int currentOffset = 0;
		float y = 0;
		final float textHeight = painter.getCharWidth();
		// Moves up half the block height from yMid: 3 segments of height 10 put the first line at
		// yMid - 10.
		final float top = yMid - (segs - 1) * textHeight / 2;
		// Ends when the painter returns 0; centring holds only if these lengths match the ones
		// counted above.
		while (currentLength != 0) {
			currentLength = painter.nextSegmentLength(s.substring(currentOffset), maxRenderWidth);
			if (currentLength > 0) {
				painter.drawSegment(s.substring(currentOffset, currentOffset + currentLength), left, top + y);
				y += textHeight;
				currentOffset += currentLength;
			}
		}
	}
}
