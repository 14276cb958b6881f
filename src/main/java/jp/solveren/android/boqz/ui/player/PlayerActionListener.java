package jp.solveren.android.boqz.ui.player;

import java.util.List;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.playlist.PlayList;

public interface PlayerActionListener {

    void changePlayList(PlayList item);


    /**
     * Same as changePlayList(PlayList), but also passes tags as a list of untyped Objects.
     */
    void changePlayList(PlayList item, List<Object> tags);

    /**
     * コメント投稿時に発生します。
     */
    void postComment(String comment, OperationMode mode);

    /**
     * コメント表示モードを次に切り替え、切り替え後のモードを返します。
     */
    CommentDisplayMode switchCommentDisplayMode();
}
