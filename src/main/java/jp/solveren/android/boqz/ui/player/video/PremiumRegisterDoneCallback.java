/*
 * Receives the dialog from the premium guest registration flow and shows it through
 * loginFormController. Its cancel listener resumes playback only when the video was playing before
 * the click.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.dialog.register.premium.PremiumRegisterDialog;

import org.jdeferred.DoneCallback;

class PremiumRegisterDoneCallback implements DoneCallback<PremiumRegisterDialog> {
	final PremiumRegisterNotifyListener listener;
	final boolean wasPlaying;

	PremiumRegisterDoneCallback(final PremiumRegisterNotifyListener listener, final boolean wasPlaying) {
		this.listener = listener;
		this.wasPlaying = wasPlaying;
	}

	@Override
	public void onDone(final PremiumRegisterDialog dialog) {
		dialog.setOnCancelListener(listener.fragment.createRetryCancelListener(wasPlaying));
		listener.fragment.loginFormController.showRegisterDialog(dialog);
	}
}
