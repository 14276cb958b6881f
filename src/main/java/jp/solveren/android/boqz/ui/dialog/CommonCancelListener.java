/*
 * Wraps a caller's cancel listener so that each cancel of a CommonDialog first plays the close
 * sound and then forwards to that listener.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class CommonCancelListener implements DialogInterface.OnCancelListener {

	final CommonDialog dialog;
	final DialogInterface.OnCancelListener listener;


	CommonCancelListener(CommonDialog dialog, DialogInterface.OnCancelListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
		// The wrapped listener may be null, and the sound still plays.
		if (this.listener != null) this.listener.onCancel(dialog);
	}

}
