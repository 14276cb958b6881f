/*
 * Invalidates the press-comment view when playback starts or ends, so draw runs again and rebuilds
 * its boxes from the source's current items.
 */
package jp.solveren.android.ui.widget;

import jp.a.a.a.a.e.command.PlaybackListener;

class PressCommentListener implements PlaybackListener {
	final PressCommentRenderer renderer;

	PressCommentListener(PressCommentRenderer owner) {
		renderer = owner;
	}

	@Override
	public void onStart() {
		renderer.view.invalidate();
	}

	@Override
	public void onEnd() {
		renderer.view.invalidate();
	}

}
