/*
 * Cursor listener for the control panel. It never cancels a cursor move, and after each move it
 * has the panel refresh the description for the button the cursor reached.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.view.View;

import jp.solveren.android.boqz.ui.cursor.CursorListener;

class ControlPanelTouchListener implements CursorListener {
    final VideoPlayerControlPanelView panel;

    ControlPanelTouchListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean isMoveCanceled(View buttonView) {
        return false;
    }

    @Override
    public void onCursorMoved(View buttonView) {
        panel.updateDescription(buttonView);
    }
}
