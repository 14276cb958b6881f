/*
 * Replaces the registration dialog with a single-button error dialog when premium guest
 * registration fails. Pressing OK and cancelling both lead to the same resume rule. That rule uses
 * the flag captured at click time, so playback restarts only if the video was playing before the
 * click, and a video that was already paused stays paused.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;

import org.jdeferred.FailCallback;

class PremiumRegisterErrorCallback implements FailCallback<Throwable> {
	final PremiumRegisterNotifyListener listener;
	final boolean wasPlaying;

	PremiumRegisterErrorCallback(final PremiumRegisterNotifyListener listener, final boolean wasPlaying) {
		this.listener = listener;
		this.wasPlaying = wasPlaying;
	}

	@Override
	public void onFail(final Throwable result) {
		Logger.debug(VideoPlayerFragment.TAG, "create VideoPremiumRegisterDialog");
		CommonDialog dialog = new CommonDialog(listener.fragment.getAppContext(),
				ButtonType.OK,
				null,
				listener.fragment.getString(R.string.register_dialog_error),
				listener.fragment.createRetryClickListener(wasPlaying),
				listener.fragment.createRetryCancelListener(wasPlaying));
		listener.fragment.loginFormController.showDialog(dialog);
	}
}
