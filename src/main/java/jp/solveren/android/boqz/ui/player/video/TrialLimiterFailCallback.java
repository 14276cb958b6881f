/*
 * Failure handler used by cancelLoadTask when the trial play timer cannot be stopped. It logs a
 * debug line and reports the error through the fragment's onPrepareError.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.FailCallback;

class TrialLimiterFailCallback implements FailCallback<Throwable> {
	final VideoPlayerFragment fragment;

	TrialLimiterFailCallback(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFail(Throwable result) {
		Logger.debug(VideoPlayerFragment.TAG, "stopTrialLimiter");
		fragment.onPrepareError(result);
	}
}
