/*
 * Cancel listener that RegisterDialog wraps around any caller's listener. It plays a confirm sound
 * when the cancel came from the back button and a close sound otherwise, then calls the wrapped
 * listener if one was given.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import android.content.DialogInterface;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class CancelListener implements DialogInterface.OnCancelListener {
    final RegisterDialog dialog;
    final DialogInterface.OnCancelListener listener;

    CancelListener(RegisterDialog dialog, DialogInterface.OnCancelListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // backPressed is set by onBackButtonClicked and reset in show(), so it reflects only the
        // current showing.
        if (dialog.backPressed) {
            SoundManager.getInstance().play(SoundEffect.SE_OK);
        } else {
            SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
        }
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
