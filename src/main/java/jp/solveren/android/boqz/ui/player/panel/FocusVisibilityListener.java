/*
 * Shows the post cursor only while the observed view has focus, and removes it from layout
 * otherwise.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

/**
 * フォーカスの有無に応じてカーソルの表示を切り替えるリスナー。
 */
class FocusVisibilityListener implements View.OnFocusChangeListener {

    final AbstractCommentPanelView view;

    FocusVisibilityListener(AbstractCommentPanelView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // GONE, not INVISIBLE, so the hidden cursor takes up no space.
        this.view.postCursor.setVisibility(focused ? View.VISIBLE : View.GONE);
    }

}
