/*
 * When input is confirmed in the keyword field, plays the OK sound and moves focus to the search
 * button; it does not start the search itself.
 */
package jp.solveren.android.boqz.ui.search;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ImeDoneListener implements jp.solveren.android.boqz.ui.base.ImeDoneListener {
    final SearchFormView owner;

    ImeDoneListener(SearchFormView owner) {
        this.owner = owner;
    }

    @Override
    public void onImeDone() {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        owner.searchButton.requestFocus();
    }
}
