/*
 * Turns a comment-load failure reported by the player into a toast whose message depends on which
 * comment source failed. Sources other than user and owner comments are ignored.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.player.CommentSource;
import jp.solveren.android.player.CommentTypeListener;

class CommentLoadFailureHandler implements CommentTypeListener {
    final VideoPlayerFragment player;

    CommentLoadFailureHandler(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onCommentType(CommentSource source) {
        // Sources are compared by identity, so a null source matches neither branch and nothing is
        // shown or changed.
        if (source == CommentSource.USER_COMMENT) {
            String message = player.getResources().getString(R.string.user_coment_load_failed);
            BoqzToast.create(player.getAppContext(), message, 5000).show();
        } else if (source == CommentSource.OWNER_COMMENT) {
            final String message = player.getResources().getString(R.string.owner_coment_load_failed);
            BoqzToast.create(player.getAppContext(), message, 5000).show();
            // Only an owner-comment failure also turns off posting. A user-comment failure leaves
            // the post button as it was.
            player.videoPanel.setCommentPostEnabled(false);
        }
    }
}
