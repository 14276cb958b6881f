package jp.a.a.a.a.chat;

import jp.a.a.a.a.e.command.Command;
import jp.a.a.a.a.comment.CommentData;

/**
 * コメントを受け取るリスナー
 */
public interface ChatCallback {
    /**
     * サーバーに接続した際
     */
    void onConnected();

    /**
     * スレッドの取得結果を受け取った際
     */
    void onPosted(Integer vpos);

    /**
     * エラーが発生した際
     *
     * @param msg エラーメッセージ
     */
    void onError(String msg);

    /**
     * エラーが発生した際
     *
     * @param msg エラーメッセージ
     * @param fallbackConsump 補助的な情報
     */
    void onError(String msg, boolean fallbackConsump);

    /**
     * コメントの表示を行わない際
     *
     * @param item コメントの情報
     */
    void onCommentSkipped(CommentData item);

    /**
     * コメントを受け取った際
     *
     * @param command コマンドを含むコメント
     */
    void onCommentQueued(Command command);

    /**
     * ソケットエラーで読み込みが中断された際
     */
    void onReconnect();

    /**
     * 接続を切断した際
     */
    void onClosed();
}
