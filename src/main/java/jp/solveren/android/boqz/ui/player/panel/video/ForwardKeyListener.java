/*
 * Forwards each key event on the forward button to handleKey as a forward seek while operation is
 * enabled. Returning false leaves the event unconsumed for the view's usual key handling.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.view.KeyEvent;
import android.view.View;

class ForwardKeyListener implements View.OnKeyListener {
    final VideoPlayerControlPanelView panel;

    ForwardKeyListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (panel.operationEnabled) {
            panel.handleKey(event, true);
        }
        return false;
    }
}
