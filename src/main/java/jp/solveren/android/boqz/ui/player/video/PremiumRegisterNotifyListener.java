/*
 * Click handler for the normal register introduction notice. It notes whether the video was
 * playing and pauses it if so, then starts premium guest registration. Both the success and
 * failure callbacks get that flag so they can resume playback later.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.player.notify.OnIntroductionClickListener;

class PremiumRegisterNotifyListener implements OnIntroductionClickListener {
	final VideoPlayerFragment fragment;

	PremiumRegisterNotifyListener(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		final boolean wasPlaying = fragment.startLoadingInfo();
		if (wasPlaying) {
			fragment.requestVisibleBehindIfNeeded();
		}
		fragment.loginFormController.startPremiumGuestRegistration()
		.done(new PremiumRegisterDoneCallback(this, wasPlaying))
		.fail(new PremiumRegisterErrorCallback(this, wasPlaying));
	}
}
