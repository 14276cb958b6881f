/*
 * Runs when the nonmember registration flow yields its IntroductionDialog. It attaches a cancel
 * listener that resumes playback only if the video was playing before the click, then hands the
 * dialog to the fragment's loginFormController.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.dialog.register.introduction.IntroductionDialog;

import org.jdeferred.DoneCallback;

class IntroductionDoneCallback implements DoneCallback<IntroductionDialog> {
	final IntroductionNotifyListener listener;
	final boolean wasPlaying;

	IntroductionDoneCallback(final IntroductionNotifyListener listener, final boolean wasPlaying) {
		this.listener = listener;
		this.wasPlaying = wasPlaying;
	}

	@Override
	public void onDone(final IntroductionDialog dialog) {
		dialog.setOnCancelListener(listener.fragment.createRetryCancelListener(wasPlaying));
		listener.fragment.loginFormController.setIntroductionDialog(dialog);
	}
}
