/*
 * Key listener that CommonDialog installs in place of the base one. It consumes the search key and
 * plays a move sound on left or right presses, but returns false for every other key so the
 * platform still moves the focus.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class CommonKeyListener implements DialogInterface.OnKeyListener {

	final CommonDialog dialog;


	CommonKeyListener(CommonDialog dialog) {

		this.dialog = dialog;
	}


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = true;

		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Logger.info(CommonDialog.TAG, "KEYCODE_SEARCH handled");
		} else {
			handled = false;
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Left plays the sound only when focus is not already on the first button passed
				// to setButton. For OK_CANCEL that is the positive button, and there focus has
				// nowhere further to go.
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (this.dialog.getButton(this.dialog.firstButtonId).isFocused() == false) {
						SoundManager.getInstance().play(SoundEffect.SE_MOVE);
					}
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					// Right mirrors this with the last button set, which is the negative button
					// for OK_CANCEL.
					if (this.dialog.getButton(this.dialog.lastButtonId).isFocused() == false) {
						SoundManager.getInstance().play(SoundEffect.SE_MOVE);
					}
				}
			}
		}

		return handled;
	}
}
