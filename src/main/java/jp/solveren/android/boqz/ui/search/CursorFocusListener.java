/*
 * Shows the search button's cursor image while the button has focus, and sets it to GONE, which
 * takes it out of layout, when focus leaves.
 */
package jp.solveren.android.boqz.ui.search;

import android.view.View;

class CursorFocusListener implements View.OnFocusChangeListener {

    final SearchFormView owner;

    CursorFocusListener(SearchFormView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.cursorView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
