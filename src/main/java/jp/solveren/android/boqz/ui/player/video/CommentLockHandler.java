package jp.solveren.android.boqz.ui.player.video;

import jp.a.a.a.a.e.command.Command;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.player.ViewStateListener;

/**
 * Turns visibility callbacks into the comment lock. Video state changes are ignored here.
 */
class CommentLockHandler implements ViewStateListener {
    final VideoPlayerFragment player;

    CommentLockHandler(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onVideoStateChanged(Command command) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Logger.info(VideoPlayerFragment.TAG, "onCommentLockChanged: " + visible);
        // The value tells whether the viewer may post now, and the post button follows it.
        player.videoPanel.setCommentPostEnabled(visible);
    }
}
