/*
 * Cancel listener for registration dialogs. It resumes playback through startPrepareTask only if
 * the video was playing when the dialog flow began; otherwise cancelling leaves it paused.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.content.DialogInterface;

class RetryDialogCancelListener implements DialogInterface.OnCancelListener {
	final VideoPlayerFragment fragment;
	final boolean wasPlaying;

	RetryDialogCancelListener(final VideoPlayerFragment fragment, final boolean wasPlaying) {
		this.fragment = fragment;
		this.wasPlaying = wasPlaying;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		if (wasPlaying) {
			fragment.startPrepareTask();
		}
	}
}
