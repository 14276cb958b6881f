/*
 * Links cursor moves to the play list. A move is cancelled whenever scaleUpView turns it into a
 * list rotation.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

import jp.solveren.android.boqz.ui.cursor.CursorListener;

class FocusablePlayListListener implements CursorListener {
    final FocusablePlayListLayout layout;
    FocusablePlayListListener(FocusablePlayListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCursorMoved(View target) {

    }

    @Override
    public boolean isMoveCanceled(View target) {
        return layout.scaleUpView(target);
    }
}
