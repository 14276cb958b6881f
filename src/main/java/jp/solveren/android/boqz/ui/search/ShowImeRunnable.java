/*
 * Posted by ConfirmDialogListener after it focuses the anchor; forces the soft keyboard open for
 * that anchor through the form's input method service.
 */
package jp.solveren.android.boqz.ui.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowImeRunnable implements Runnable {
    final ConfirmDialogListener owner;

    ShowImeRunnable(ConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.anchor, InputMethodManager.SHOW_FORCED);
    }
}
