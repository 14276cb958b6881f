/*
 * Handles the end of a trial. It pauses any existing player and sends the nonmember timeout
 * notice, then stops the play timer: success leads to the tips flow and failure to the error path.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.app.playback.TrialEndListener;

class PlaybackStartListener implements TrialEndListener {

	final VideoPlayerFragment fragment;

	PlaybackStartListener(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTrialEnded() {
		if (fragment.playerController != null) {
			fragment.requestVisibleBehindIfNeeded();
		}
		fragment.showNavigationIcon();
		
		fragment.loadTask.stopPlayTimer()
		.done(new PlaybackStartDoneCallback(this))
		.fail(new PlaybackStartFailCallback(this));
	}
}
