package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.ui.dialog.ErrorDialogListener;

class DialogResolveListener implements ErrorDialogListener {
	final VideoPlayerFragment fragment;

	DialogResolveListener(final VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(final ErrorCode result) {
		// Resolves the current load's deferred, then advances to the next playlist item.
		fragment.resultDeferred.resolve(result);
		fragment.moveToNextItem();
	}
}
