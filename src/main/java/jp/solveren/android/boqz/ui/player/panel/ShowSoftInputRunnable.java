/*
 * Opens the soft keyboard on the target view that the owning DialogFocusListener holds.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * ソフトキーボードを表示するランナブル。
 */
class ShowSoftInputRunnable implements Runnable {

    final DialogFocusListener host;

    ShowSoftInputRunnable(DialogFocusListener host) {
        this.host = host;
    }

    /**
     * SHOW_FORCED asks the input method to show the keyboard even though the user did not open it
     * explicitly.
     */
    @Override
    public void run() {
        ((InputMethodManager) host.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(host.targetView, InputMethodManager.SHOW_FORCED);
    }

}
