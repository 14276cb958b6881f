/*
 * Error dialog callback that rejects the fragment's current resultDeferred, wrapping the dialog
 * result's code in a new Exception.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.ui.dialog.DialogCallback;

class DialogRejectListener implements DialogCallback {
	final VideoPlayerFragment fragment;

	DialogRejectListener(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(final ErrorCode result) {
		fragment.resultDeferred.reject(new Exception(result.getCode()));
	}
}
