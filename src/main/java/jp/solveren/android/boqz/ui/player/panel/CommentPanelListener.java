package jp.solveren.android.boqz.ui.player.panel;

import java.util.List;

import jp.a.a.a.login.SessionInfo;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.setting.CommentSetting;

/**
 * コメントパネルのコールバック。
 */
public interface CommentPanelListener {

    /**
     * @param userSession ユーザーセッション。
     */
    void showMessage(SessionInfo userSession);

    /**
     * プレイリストと項目群を設定する。
     *
     * @param playList プレイリスト。
     * @param items プレイリスト項目群。
     */
    void setCommentList(PlayList playList, List items);

    /**
     * 現在のコメント表示モードを設定する。
     *
     * @param mode コメント表示モード。
     */
    void setCommentDisplayModeButtonState(CommentDisplayMode mode);

    /**
     * コメント表示モードを変更可能にするかを設定する。
     *
     * @param enabled 有効にする場合{@code true}。
     */
    void setCommentModeChangeable(boolean enabled);

    /**
     * コメントの設定情報を更新する。
     */
    void setCommentInfo(CommentSetting info);

    /**
     * コメントの投稿ボタンの状態を設定する。
     *
     * @param enabled 有効にする場合{@code true}。
     */
    void setCommentPostButtonState(boolean enabled);

    /**
     * コメントパネルの表示状態を設定する。
     *
     * @param open 表示する場合{@code true}。
     */
    void setCommentPanelVisible(boolean open);

    /**
     * コメントパネルを非表示にする。
     */
    void hideCommentPanel();

    /**
     * コメントパネルを表示する。
     */
    void showCommentPanel();

}
