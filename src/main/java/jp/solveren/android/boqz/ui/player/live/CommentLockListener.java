package jp.solveren.android.boqz.ui.player.live;

import jp.a.a.a.a.e.command.Command;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.player.ViewStateListener;

/**
 * Passes comment-lock visibility changes to the panel controller. Video state changes are ignored.
 */
class CommentLockListener implements ViewStateListener {

    final LivePlayerFragment owner;

    CommentLockListener(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Logger.info(LivePlayerFragment.TAG, "onCommentLockChange: " + visible);
        // The value tells whether the viewer may post now, and the post button follows it.
        owner.panelController.updateCommentPostButton(visible);
    }

    @Override
    public void onVideoStateChanged(Command command) {
    }
}
