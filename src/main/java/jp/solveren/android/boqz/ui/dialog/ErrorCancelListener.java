/*
 * Plays the close sound on cancel and sets the dialog's cancelled flag. The dismiss listener reads
 * that flag afterwards to decide between closing the player and the callback.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ErrorCancelListener implements DialogInterface.OnCancelListener {

	final ErrorDialog dialog;


	ErrorCancelListener(ErrorDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
		this.dialog.cancelled = true;
	}
}
