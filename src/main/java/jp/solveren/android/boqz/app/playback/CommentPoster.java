/*
 * Turns a typed message into a comment placed at the player's current position and hands it to the
 * player to render, refusing an immediate repeat of the same text. Only the last accepted message
 * is kept, so only consecutive duplicates are caught.
 */
package jp.solveren.android.boqz.app.playback;

import android.content.Context;

import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.CommentData;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.player.PlayerController;

import org.apache.commons.lang.Validate;

public class CommentPoster {
    private final PlayerController player;
    private static final String TAG = CommentPoster.class.getSimpleName();
    private String lastComment;

    /**
     * Validate.notNull throws IllegalArgumentException for a null player, so a poster never exists
     * without one.
     */
    private CommentPoster(PlayerController player) {
        Validate.notNull(player);
        this.player = player;
        this.lastComment = null;
    }

    public static CommentPoster create(PlayerController player) {
        return new CommentPoster(player);
    }

    /**
     * A message equal to the last accepted one shows a toast and is dropped, leaving lastComment
     * as it was; any other message becomes the new lastComment before it is posted.
     */
    public void postComment2(Context context, String message) {
        if (lastComment != null && lastComment.equals(message)) {
            String reason = context.getResources().getString(R.string.comment_send_same_comment);
            BoqzToast.create(context, reason, 5000).show();
        } else {
            lastComment = message;
            String mail = getMailSuffix();
            // Integer division truncates, so a position of 12345 gives vpos 1234.
            int vpos = player.getMediaPlayerControl().getCurrentPosition() / 10;
            CommentData comment = new Comment(message, 0, -1, vpos, mail, "", 0, true);

            Logger.info(TAG, "postComment() : message=" + comment.getText() + ", mail=" + comment.getMail() + ", vpos=" + comment.getVpos());
            player.setCommentRender(comment);
        }
    }

    private String getMailSuffix() {
        return "";
    }

}
