package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.dialog.register.introduction.IntroductionRegisterDialog;

import org.jdeferred.DoneCallback;

class IntroductionDoneCallback implements DoneCallback<IntroductionRegisterDialog> {
	final IntroductionNotifyListener listener;
	final boolean wasPlaying;

	IntroductionDoneCallback(final IntroductionNotifyListener listener, final boolean wasPlaying) {
		this.listener = listener;
		this.wasPlaying = wasPlaying;
	}

	@Override
	public void onDone(final IntroductionRegisterDialog dialog) {
		// Only cancel is wired here. Playback resumes only if it was playing when the notice was
		// clicked.
		dialog.setOnCancelListener(listener.fragment.createRetryCancelListener(wasPlaying));
		listener.fragment.loginFormController.showDialog(dialog);
	}
}
