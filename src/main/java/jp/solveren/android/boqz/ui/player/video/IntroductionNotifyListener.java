/*
 * Click handler for the small trial registration notice. It records whether the video was playing
 * and pauses it if so, then starts nonmember registration, whose dialog IntroductionDoneCallback
 * finishes.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.player.notify.OnIntroductionClickListener;

class IntroductionNotifyListener implements OnIntroductionClickListener {
	final VideoPlayerFragment fragment;

	IntroductionNotifyListener(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		final boolean wasPlaying = fragment.startLoadingInfo();
		if (wasPlaying) {
			fragment.requestVisibleBehindIfNeeded();
		}
		fragment.loginFormController.startNonmemberRegistration()
		.done(new IntroductionDoneCallback(this, wasPlaying));
	}
}
