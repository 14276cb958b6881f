/*
 * When the play timer stops successfully after a trial ends, starts the fragment's tips flow; the
 * Boolean result is ignored.
 */
package jp.solveren.android.boqz.ui.player.video;

import org.jdeferred.DoneCallback;

class PlaybackStartDoneCallback implements DoneCallback<Boolean> {
	final PlaybackStartListener listener;

	PlaybackStartDoneCallback(final PlaybackStartListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDone(final Boolean result) {
		listener.fragment.startTipsFlow();
	}
}
