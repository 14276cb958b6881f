/*
 * When the keyword field's input method closes, plays the close sound and runs the form's back
 * handling, which notifies the listener, clears the keyword and hides the form.
 */
package jp.solveren.android.boqz.ui.search;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ImeCloseListener implements jp.solveren.android.boqz.ui.base.ImeCloseListener {
    final SearchFormView owner;

    ImeCloseListener(SearchFormView owner) {
        this.owner = owner;
    }

    @Override
    public void onImeClose() {
        SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
        owner.onBackPressed();
    }
}
