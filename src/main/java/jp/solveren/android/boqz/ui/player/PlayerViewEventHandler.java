/*
 * Forwards each change notification from the comment layer to BoqzPlayerView.refreshShutter, so
 * the shutter state is recomputed whenever the listener fires.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.comment.PlayerViewListener;

class PlayerViewEventHandler implements PlayerViewListener {

    private final BoqzPlayerView view;

    PlayerViewEventHandler(BoqzPlayerView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.refreshShutter();
    }
}
