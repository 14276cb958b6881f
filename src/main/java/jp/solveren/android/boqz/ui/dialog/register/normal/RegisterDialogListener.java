/*
 * Turns the contents view's clicks into dialog actions. Register either asks for browser-launch
 * confirmation or hands over the URL. Login closes the dialog, plays a sound effect and reports
 * the choice.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.config.DeviceConfig;

class RegisterDialogListener implements RegisterContentsListener {
    final NormalRegisterDialog dialog;

    RegisterDialogListener(NormalRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRegisterClick() {
        // When isNotAtDevice is true, the URL is not handed over here; the OK button of the
        // confirmation dialog does that instead.
        if (new DeviceConfig(dialog.getContext()).isNotAtDevice()) {
            dialog.setupCursor();
        } else if (dialog.resultListener != null) {
            dialog.dismiss();
            dialog.resultListener.onRegisterUrl(dialog.registerUrl);
        }
    }

    @Override
    public void onLoginClick() {
        dialog.dismiss();
        SoundManager.getInstance().play(SoundEffect.SE_TIPS);

        if (dialog.resultListener != null) {
            dialog.resultListener.onLoginSelected();
        }
    }
}
