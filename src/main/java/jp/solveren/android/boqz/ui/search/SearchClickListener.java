/*
 * Starts a search when the search button is clicked. The keyword is trimmed; if it is empty, a
 * confirm dialog is shown that returns focus to the field. Otherwise the OK sound plays, the
 * listener (if set) receives the word and referrer, and the form clears and hides itself.
 */
package jp.solveren.android.boqz.ui.search;

import android.text.Editable;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

import jp.talrolor.client.lib.common.util.Logger;

class SearchClickListener implements View.OnClickListener {
    final SearchFormView owner;

    SearchClickListener(SearchFormView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Editable editable = owner.keywordEdit.getText();
        // A null Editable makes the click do nothing at all, not even show the empty-word dialog.
        if (editable != null) {
            String word = editable.toString();
            word = word.trim();
            final String keyword = word;
            // Whitespace-only input counts as empty; for example, "  " trims to "".
            if (keyword.isEmpty()) {
                int msgResId = R.string.search_no_word;
                String msg = owner.getResources().getString(msgResId);
                owner.showConfirmDialog(owner.keywordEdit, msg);
            } else {
                SoundManager.getInstance().play(SoundEffect.SE_OK);
                // With no listener, the form still clears and hides, so the search is silently
                // dropped.
                if (owner.listener != null) {
                    Logger.info(SearchFormView.TAG, "onSearchRequested : " + word + ", " + owner.referrer);
                    owner.listener.onSearch(word, owner.referrer);
                }
                owner.clearKeyword();
                owner.hide();
            }
        }
    }
}
