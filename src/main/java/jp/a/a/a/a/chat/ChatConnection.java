/*
 * Manages one socket session with a comment server. connect starts a ConnectionThread, onConnected
 * builds the packet reader and MessageServerClient and requests the thread, and onReadable feeds
 * incoming packets to ChatMessageHandler, while postComment and flush send through the same
 * session. Results reach the ChatCallback only through small Runnable tasks handed to the
 * executor, so callbacks run there rather than on the socket thread. The handler and tasks write
 * back into the package-private fields threadName, startPostNo and lastPostNo.
 */
package jp.a.a.a.a.chat;

import java.io.IOException;
import java.net.SocketException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executor;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.a.a.a.a.e.status.StreamStats;
import jp.a.a.a.a.e.status.TicketInfo;
import jp.a.a.a.a.comment.CommentData;
import jp.zalrenix.locale.NicoLocale;
import jp.solveren.http.ConnectionListener;
import jp.solveren.http.ConnectionThread;
import jp.talrolor.client.lib.common.util.Logger;
import jp.quanenix.app.lib.core.messageserver.MessageServerClient;
import jp.quanenix.app.lib.core.messageserver.PacketInputStream;
import jp.quanenix.app.lib.core.messageserver.PacketOverflowException;
import jp.quanenix.app.lib.core.messageserver.SocketChannelReader;
import jp.quanenix.app.lib.core.messageserver.SocketOutputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 放送のコメントサーバーとの接続を扱います。
 */
public class ChatConnection implements ConnectionListener {
    /**
     * ログのタグ
     */
    static final String LOG_TAG = ChatConnection.class.getSimpleName();
    /**
     * Created in onConnected with a capacity of 2048; onReadable reads from it, so it is null
     * until the first connection.
     */
    protected PacketInputStream buffer;
    /**
     * Thread token stored by ThreadResultTask and sent with every post; null until that result
     * arrives.
     */
    String threadName;
    /**
     * Starting post number for sendThreadFrom; begins at -20 and is moved to one past the latest
     * received post by ChatMessageHandler.onChat, so a new connection asks from where the last one
     * stopped.
     */
    int startPostNo = -20;
    int lastPostNo;
    protected MessageServerClient session;
    private final TicketInfo settings;

    @Deprecated
    private final ProgramInfo legacyConfig;
    private final StreamStats postConfig;
    /**
     * Copied from postConfig at construction and replaceable by setThreadLimit; postComment sends
     * its payPerView value only while this is positive.
     */
    private int threadLimit;
    /**
     * The thread from the latest connect; onReadable compares against it to drop packets from an
     * older thread.
     */
    private ConnectionThread client;

    final ConnectionInfo timeSource;
    final ChatCallback callback;
    final Executor executor;

    /**
     * コンストラクタ
     *
     * @param timeSource 現在の時刻を示す
     * @param settings 放送の設定
     * @param postConfig 投稿時の設定
     * @param legacyConfig 番組の情報
     * @param callback コメント取得時のコールバック
     * @param executor 内部処理を行うスレッド
     */
    public ChatConnection(final ConnectionInfo timeSource, final TicketInfo settings, final StreamStats postConfig, ProgramInfo legacyConfig, final ChatCallback callback,
            final Executor executor) {
        this.timeSource = timeSource;
        this.callback = callback;
        this.executor = executor;
        this.settings = settings;
        this.legacyConfig = legacyConfig;
        this.postConfig = postConfig;
        threadLimit = postConfig.getThreadLimit();
    }

    private String resolveLanguage(NicoLocale usingLang) {
        // A null locale falls back to "ja-jp"; otherwise LanguageProvider supplies the tag the
        // locale selects.
        return usingLang == null ? "ja-jp" : (String) usingLang.convert(new LanguageProvider(this));
    }

    private void notifyDisconnected() {
        executor.execute(new ReconnectTask(this));
    }

    public int getLastPostNo() {
        return lastPostNo;
    }

    @Override
    public void onError(int statusCode) {
        reportError("connection error");
    }

    protected void reportError(String error) {
        executor.execute(new ErrorTask(this, error));
    }

    protected void reportError(String error, boolean fallbackConsump) {
        executor.execute(new ReportErrorTask(this, error, fallbackConsump));
    }

    @Override
    public synchronized void onConnected(SocketChannel client) {
        Logger.info(LOG_TAG, "onConnected");
        buffer = new PacketInputStream(new SocketChannelReader(client), 2048);
        session = new MessageServerClient(buffer, new SocketOutputStream(client));
        session.setListener(new ChatMessageHandler(this));
        try {
            // Requests the thread from startPostNo, then the thread itself; ConnectedTask is
            // scheduled only if both sends succeed, otherwise "connection error" is reported and
            // onConnected is not called back.
            session.sendThreadFrom((int) timeSource.getTime(), "20061206", startPostNo);
            session.sendThread((int) timeSource.getTime(), "20061206");
            executor.execute(new ConnectedTask(this));
        }
        catch (IllegalArgumentException e) {
            reportError("connection error");
        }
        catch (IllegalStateException e) {
            reportError("connection error");
        }
        catch (IOException e) {
            reportError("connection error");
        }
    }

    /**
     * コメントを投稿します。
     *
     * @param data データ
     * @param userId ユーザーID
     * @param usingLang 投稿に利用する言語
     * @return 常に false
     */
    public boolean postComment(CommentData data, String userId, NicoLocale usingLang) {
        // Restricted settings give 1, otherwise 0; deleteKey is 1 when postConfig is enabled and 2
        // otherwise, and is sent only for pay-per-view programs with a positive threadLimit, else
        // null.
        Integer disableCommands = settings.isRestricted() ? 1 : 0;
        int deleteKey = postConfig.isEnabled() ? 1 : 2;
        Integer payPerView = legacyConfig.isPayPerView() && this.threadLimit > 0 ? Integer.valueOf(deleteKey) : null;
        boolean newPostNo = false;
        try {
            session.sendChatBasic(data.getText(), (int) timeSource.getTime(), data.getVpos(), data.getMail(), null, threadName, 0, String.valueOf(settings.getTime()),
                    userId, disableCommands, null, null, payPerView, null, resolveLanguage(usingLang));
        }
        catch (IllegalArgumentException e) {
            // Argument or state failures report "post error" and I/O failures "connection error",
            // all with fallbackConsump false, so no exception leaves the method.
            reportError("post error", false);
        }
        catch (IllegalStateException e) {
            reportError("post error", false);
        }
        catch (IOException e) {
            reportError("connection error", false);
        }
        return newPostNo;
    }

    @Override
    public boolean onReadable(ConnectionThread clientThread) {
        boolean closed = false;
        try {
            // Drains every complete packet, handling each under the lock so a concurrent connect
            // or onConnected cannot swap the session mid-receive.
            while (buffer.readPacket()) {
                synchronized (this) {
                    // A callback from a thread other than the latest connect returns false at once
                    // without touching the session.
                    if (this.client != clientThread) {
                        return closed;
                    }
                    if (session == null) {
                        break;
                    }
                    session.receive();
                }
            }
        }
        catch (ClosedChannelException e) {
            reportError("connection error", false);
        }
        catch (SocketException e) {
            // Only a socket failure also schedules ReconnectTask and returns false; the other
            // failures are reported and fall through to return true.
            reportError("connection error", false);
            notifyDisconnected();
            return closed;
        }
        catch (XmlPullParserException e) {
            reportError("connection error", false);
        }
        catch (IOException e) {
            reportError("connection error", false);
        }
        catch (PacketOverflowException e) {
            reportError("connection error", false);
        }
        return true;
    }

    public ConnectionInfo getTimeSource() {
        return timeSource;
    }

    public void setThreadLimit(int newLimit) {
        threadLimit = newLimit;
    }

    @Override
    public void onClosed() {
        executor.execute(new ClosedTask(this));
    }

    public void flush() {
        try {
            session.sendPing();
        }
        catch (IllegalArgumentException e) {
            reportError("post error", false);
        }
        catch (IllegalStateException e) {
            reportError("post error", false);
        }
        catch (IOException e) {
            reportError("connection error", false);
        }
    }

    /**
     * コメントサーバーに接続します。
     *
     * @throws IOException 通信が成功しなかった場合
     */
    public synchronized void connect() throws IOException {
        client = new ConnectionThread(timeSource.getHost(), timeSource.getPort());
        client.setListener(this);
        client.startConnection();
    }

    /**
     * 切断します。
     *
     * @throws IOException 切断に失敗した場合
     */
    public synchronized void disconnect() throws IOException {
        // Needs a prior connect, since client is only assigned there.
        client.disconnect();
    }
}
