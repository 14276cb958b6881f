package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class ReturnButtonListener implements TickListener {

    private final AbstractPlayerFragment player;

    ReturnButtonListener(AbstractPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onTick() {
        // Each tick on the return button runs the player's return handling.
        player.handleReturn();
    }
}
