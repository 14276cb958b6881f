/*
 * Button listener with the same rule as the cancel listener. Any button resumes playback through
 * startPrepareTask only if the video had been playing; which button was pressed is ignored.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
	final VideoPlayerFragment fragment;
	final boolean wasPlaying;

	RetryDialogClickListener(final VideoPlayerFragment fragment, final boolean wasPlaying) {
		this.fragment = fragment;
		this.wasPlaying = wasPlaying;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (wasPlaying) {
			fragment.startPrepareTask();
		}
	}
}
