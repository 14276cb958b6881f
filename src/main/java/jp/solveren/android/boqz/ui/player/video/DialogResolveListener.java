/*
 * Error dialog callback that resolves the fragment's current resultDeferred with the dialog's
 * ErrorCode, then moves playback on with moveToNextItem.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.ui.dialog.DialogCallback;

class DialogResolveListener implements DialogCallback {
	final VideoPlayerFragment fragment;

	DialogResolveListener(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(final ErrorCode result) {
		fragment.resultDeferred.resolve(result);
		fragment.moveToNextItem();
	}
}
