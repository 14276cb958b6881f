/*
 * Callback given the last frame time once drawing finishes; PlayerView passes it on to the comment
 * view.
 */
package jp.solveren.android.ui.widget;

public interface OnDrawFinishListener {
	public void onDrawFinish(int lastFrameTime);
}
