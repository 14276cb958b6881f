/*
 * Handles the buttons of the browser-launch confirmation dialog. Only the positive button acts,
 * and only when a result listener is set.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final NormalRegisterDialog dialog;

    ConfirmClickListener(NormalRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((which == DialogInterface.BUTTON_POSITIVE) && (this.dialog.resultListener != null)) {
            // The register dialog is dismissed first, then the listener receives the stored
            // registration URL.
            this.dialog.dismiss();
            this.dialog.resultListener.onRegisterUrl(this.dialog.registerUrl);
        }
    }
}
