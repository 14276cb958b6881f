/*
 * Dialog button callback that refocuses a chosen view and then asks for the soft keyboard to open
 * on it.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.DialogInterface;
import android.view.View;

/**
 * ダイアログ用の、フォーカスコールバック。
 */
class DialogFocusListener implements DialogInterface.OnClickListener {

    final AbstractCommentPanelView owner;
    final View targetView;

    DialogFocusListener(AbstractCommentPanelView owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        targetView.requestFocus();
        // Open the keyboard in a runnable posted 1 ms later, not right away, so the focus request
        // is handled first.
        targetView.postDelayed(new ShowSoftInputRunnable(this), 1);
    }

}
