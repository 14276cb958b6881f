/*
 * Plays a tips sound for either introduction button, then forwards the choice to the dialog's
 * callback. The callback is read at each click, and when it is null only the sound plays.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class IntroductionListener implements ContentsListener {
    final IntroductionDialog dialog;

    IntroductionListener(IntroductionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRegisterSelected() {
        SoundManager.getInstance().play(SoundEffect.SE_TIPS);
        if (dialog.callback != null) {
            dialog.callback.onRegisterClick();
        }
    }

    @Override
    public void onLoginSelected() {
        SoundManager.getInstance().play(SoundEffect.SE_TIPS);
        if (dialog.callback != null) {
            dialog.callback.onLoginClick();
        }
    }
}
