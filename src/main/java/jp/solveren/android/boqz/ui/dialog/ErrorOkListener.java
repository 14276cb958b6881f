/*
 * Plays the OK sound when an ErrorDialog's button is pressed. The dialog then closes, and recovery
 * runs in the dismiss listener rather than here.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ErrorOkListener implements DialogInterface.OnClickListener {

	final ErrorDialog dialog;


	ErrorOkListener(ErrorDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		SoundManager.getInstance().play(SoundEffect.SE_OK);
	}
}
