/*
 * Cursor listener for register dialogs that plays a move sound on each attempted cursor move and
 * never vetoes a move.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.cursor.CursorListener;

class DialogCursorListener implements CursorListener {
    final RegisterDialog dialog;

    DialogCursorListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCursorMoved(View v) {
    }

    @Override
    public boolean isMoveCanceled(View v) {
        // No sound plays while no view holds the cursor; returning false lets every move proceed.
        if (dialog.cursorHelper.getCurrentView() != null) {
            SoundManager.getInstance().play(SoundEffect.SE_MOVE);
        }
        return false;
    }
}
