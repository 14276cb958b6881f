/*
 * Supplies the time, host and port ChatConnection uses to connect and to stamp its requests.
 */
package jp.a.a.a.a.chat;

/**
 * コメントサーバーへの接続情報の基本的なインターフェース
 */
public interface ConnectionInfo {
    long getTime();

    /**
     * コメントサーバーのホスト名を取得します。
     */
    String getHost();

    /**
     * コメントサーバーのポート番号を取得します。
     */
    int getPort();
}
