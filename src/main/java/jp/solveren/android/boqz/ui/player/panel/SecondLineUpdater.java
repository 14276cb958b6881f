/*
 * After each layout pass, copies the description's third displayed line into a separate text view,
 * or clears that view when there are not more than two lines.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.ViewTreeObserver;

/**
 * 説明文の3行目を別のフィールドに表示する更新処理。
 */
class SecondLineUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

    final AbstractInfoControlPanelView view;

    SecondLineUpdater(AbstractInfoControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.description.getLineCount() > 2) {
            // getLineEnd(1) is where the third line starts and getLineEnd(2) is where it ends. For
            // example, lines "ab", "cd" and "ef" give 4 and 6, which copies "ef".
            int line1 = view.description.getLayout().getLineEnd(1);
            int line2 = view.description.getLayout().getLineEnd(2);
            String sequence = (String) view.description.getText().subSequence(line1, line2);
            view.descriptionLastLine.setText(sequence);
        } else {
            view.descriptionLastLine.setText("");
        }
    }
}
