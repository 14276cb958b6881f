/*
 * Timer callback for the easy-comment panel. The first tick stops the timer and raises
 * timeoutFired, which handleKeyEvent reads while it waits for a key release.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class NoInputTimeoutListener implements TickListener {

    final EasyCommentPanelView owner;


    NoInputTimeoutListener(final EasyCommentPanelView owner) {
        this.owner = owner;
    }


    @Override
    public void onTick() {
        owner.inputTimer.stop();
        owner.timeoutFired = true;
    }
}
