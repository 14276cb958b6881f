/*
 * When stopping the play timer after a trial ends fails, passes the error to the fragment's
 * onPrepareError, which maps it to an ErrorCode.
 */
package jp.solveren.android.boqz.ui.player.video;

import org.jdeferred.FailCallback;

class PlaybackStartFailCallback implements FailCallback<Throwable> {
	final PlaybackStartListener listener;

	PlaybackStartFailCallback(final PlaybackStartListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFail(Throwable result) {
		listener.fragment.onPrepareError(result);
	}
}
