/*
 * Tells a view to show video at full or reduced scale; PlayerView implements it by changing its
 * scale and moving the comment view in its stack.
 */
package jp.solveren.android.ui.widget;

public interface ScaleListener {
	public void onFullScale();
	public void onReducedScale();
}
