/*
 * A focus listener that CursorPositioner.attachFocusListener creates for one target view and its
 * cursor. When the target gains focus and a different cursor is active, it hides the old cursor,
 * makes this one active, shows it and places it without animation. When this cursor is already
 * active, it animates from the previous target, or places the cursor if there is none yet. When
 * the target loses focus it hides its own cursor.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.graphics.Point;
import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;

class FocusChangeHandler
        implements View.OnFocusChangeListener {
    final CursorPositioner owner;
    final View focusedView;
    final View target;
    final Point position;

    FocusChangeHandler(
            CursorPositioner owner, View focusedView, View target, Point position) {
        this.owner = owner;
        this.target = target;
        this.focusedView = focusedView;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.info(CursorPositioner.TAG, "onFocusChange");
        if (hasFocus) {
            // Compares against the owner's shared field to tell whether this handler's cursor is
            // the one now in use.
            if (owner.focusedView != focusedView) {
                Logger.info(CursorPositioner.TAG, "focus differenct cursor");
                // 最後にフォーカスが当たっていたカーソルを消す
                if (owner.focusedView != null) {
                    owner.focusedView.setVisibility(View.GONE);
                }

                // このカーソルを表示対象にする
                owner.focusedView = focusedView;
                owner.focusedView.setVisibility(View.VISIBLE);

                owner.placeCursor(target, position);
            } else {
                Logger.info(CursorPositioner.TAG, "focus same cursor");
                // 既にカーソルが置かれていればアニメーションで移動する
                if (owner.getCurrentView() == null) {
                    owner.placeCursor(target, position);
                } else {
                    owner.moveCursorTo(target, position);
                }
                // Shown after the move so that a cursor hidden by an earlier loss of focus appears
                // again.
                owner.focusedView.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.info(CursorPositioner.TAG, "focus out");
            focusedView.setVisibility(View.GONE);
        }
    }
}
