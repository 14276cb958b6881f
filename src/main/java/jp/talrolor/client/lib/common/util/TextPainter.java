/*
 * Line breaker that also gives the char width, used as line height, and draws one segment at a
 * position.
 */
package jp.talrolor.client.lib.common.util;

public interface TextPainter extends LineBreaker {
	float getCharWidth();

	void drawSegment(String segment, float left, float top);

}
