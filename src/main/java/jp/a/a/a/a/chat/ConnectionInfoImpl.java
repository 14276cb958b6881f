/*
 * Immutable record of where to connect for comments: the constructor fixes thread, host and port,
 * and each getter only reads one back, with no check on range or null.
 */
package jp.a.a.a.a.chat;

/**
 * コメントサーバー(ms 要素)への接続情報。getTime はスレッド ID を返します。
 */
public class ConnectionInfoImpl implements ConnectionInfo {
    private final long thread;
    private final String host;
    private final int port;

    public ConnectionInfoImpl(long thread, String host, int port) {
        this.thread = thread;
        this.host = host;
        this.port = port;
    }

    @Override
    public long getTime() {
        return thread;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }
}
