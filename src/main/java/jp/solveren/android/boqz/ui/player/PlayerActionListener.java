package jp.solveren.android.boqz.ui.player;

import java.util.List;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.playlist.PlayList;

public interface PlayerActionListener {

    void onVideoSelected(PlayList item);


    /**
     * Same as onVideoSelected, but also passes tags as a list of untyped Objects.
     */
    void onVideoSelectedWithTags(PlayList item, List<Object> tags);

    /**
     * コメント投稿時に発生します。
     */
    void onCommentPosted(String comment, OperationMode mode);

    /**
     * プレイヤーの状態を取得します。
     */
    CommentDisplayMode getPlayerMode();
}
