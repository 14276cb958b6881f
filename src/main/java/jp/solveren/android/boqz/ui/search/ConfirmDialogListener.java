/*
 * Click handler for the search form's OK dialog. It returns focus to the anchor view and then
 * posts a request, 1 ms later, to force the soft keyboard open for it.
 */
package jp.solveren.android.boqz.ui.search;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SearchFormView owner;
    final View anchor;

    ConfirmDialogListener(SearchFormView owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        anchor.requestFocus();
        anchor.postDelayed(new ShowImeRunnable(this), 1);
    }
}
