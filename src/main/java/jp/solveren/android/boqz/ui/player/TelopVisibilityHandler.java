/*
 * Keeps the player's shutter view in step with telop events: the shutter is shown when a telop
 * appears and hidden when it disappears, but only while the view is in TELOP display mode.
 */
package jp.solveren.android.boqz.ui.player;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.TelopEventListener;

class TelopVisibilityHandler implements TelopEventListener {

    private final BoqzPlayerView view;

    TelopVisibilityHandler(BoqzPlayerView view) {
        this.view = view;
    }

    @Override
    public void onAppeared() {
        Logger.info(BoqzPlayerView.TAG, "appared");

        // In any other comment display mode both events only log and leave the shutter as it is.
        if (view.commentDisplayMode == CommentDisplayMode.TELOP) {
            view.shutterView.show();
        }
    }

    @Override
    public void onDisappeared() {
        Logger.info(BoqzPlayerView.TAG, "disappeared");

        if (view.commentDisplayMode == CommentDisplayMode.TELOP) {
            view.shutterView.hide();
        }
    }
}
