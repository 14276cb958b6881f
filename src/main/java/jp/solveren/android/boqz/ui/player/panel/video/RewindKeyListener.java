package jp.solveren.android.boqz.ui.player.panel.video;

import android.view.KeyEvent;
import android.view.View;

class RewindKeyListener implements View.OnKeyListener {
    final VideoPlayerControlPanelView panel;

    RewindKeyListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (panel.operationEnabled) {
            panel.handleKey(event, false);
        }
        // Returning false leaves the key unconsumed, so default handling such as focus moves still
        // runs.
        return false;
    }
}
