package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class ReturnButtonListener implements TickListener {

    private final AbstractPlayerFragment player;

    ReturnButtonListener(AbstractPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onTick() {
        // Each tick of the overlay timer refreshes the playback position on the panel.
        player.onBeforeReset();
    }
}
