/*
 * Gives the length of the next text segment within a width.
 */
package jp.talrolor.client.lib.common.util;

public interface LineBreaker {
	int nextSegmentLength(final String s, final float maxRenderWidth);

}
