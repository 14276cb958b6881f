/*
 * Wraps a button's click listener so that each CommonDialog button press plays the OK sound before
 * the caller's listener runs. CommonDialog.setButton installs one per button, and a null listener
 * only plays the sound.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class CommonClickListener implements DialogInterface.OnClickListener {

	final CommonDialog dialog;
	final DialogInterface.OnClickListener listener;


	CommonClickListener(CommonDialog dialog, DialogInterface.OnClickListener listener) {

		this.dialog = dialog;
		this.listener = listener;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {

		SoundManager.getInstance().play(SoundEffect.SE_OK);
		if (this.listener != null) this.listener.onClick(dialog, which);
	}
}
