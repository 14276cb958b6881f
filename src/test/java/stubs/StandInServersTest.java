/*
 * Starts the local servers before each test and stops them after it. The single test signs in and
 * then reuses the signed-in session, wrapped in SignedIn, for every later client. Steps must run
 * in order, because each feeds the next: sign-in gives the session, play info and the watch call
 * give the cookie for the stream info, the stream info names the comment thread, and the live
 * status opens the chat socket. Socket events are turned into strings in a queue and read back in
 * the order they arrive.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.a.a.a.a.chat.ChatCallback;
import jp.a.a.a.a.chat.ChatConnection;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentService;
import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.comment.PostOnlyCommentService;
import jp.a.a.a.a.e.command.Command;
import jp.a.a.a.a.e.status.LiveApiClient;
import jp.a.a.a.a.e.status.StreamInfo2;
import jp.a.a.a.a.l.b.playinfo.PlayInfo;
import jp.a.a.a.a.l.b.playinfo.PlayInfoClient;
import jp.a.a.a.a.l.b.watchinfo.FlvUrlFetcher;
import jp.a.a.a.a.l.b.watchinfo.StreamInfo;
import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequester;
import jp.ixvito.client.sdk.core.video.detail.VideoDetailFetcher;
import jp.ixvito.client.sdk.login.video.playback.watch.VideoWatchFetcher;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ClientConfig;
import jp.solveren.http.RequestFactory;
import jp.solveren.http.RetryPolicy;
import jp.zalrenix.locale.NicoLocale;

import org.b.a.identity.impl.StringValue;

/**
 * Jobs 9, 12, 13 and 15 against the stand-in servers (stubs/): sign-in, video details, the video
 * comment thread read and post, and the live message socket read and post, each through the app's
 * own clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInServersTest {

    /**
     * Built from the Robolectric application after the servers start, and used for every request.
     */
    private DeviceConfig device;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        device = new DeviceConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    @Test
    public void signInReadsVideoAndCommentsAndPostsAndReadsLiveSocket() throws Exception {
        // A wrong password is reported as a status inside the returned outcome, not as an
        // exception.
        assertEquals(ErrorCode.INVALID_CREDENTIAL,
                new LoginRequester(device).login("taro@example.jp", "wrong").getUser().getStatus());
        LoginOutcome user = new LoginRequester(device).login("taro@example.jp", "taro-pass").getUser();
        assertEquals(ErrorCode.NONE, user.getStatus());
        assertNotNull(user.getApiSession());
        // From here on, every client sends the session taken from the successful sign-in.
        ApiConfig config = new SignedIn(device, user);

        // The details for sm9 are expected to carry this string from getApiKey.
        assertEquals("Morning train ride",
                new VideoDetailFetcher(config).fetchVideoDetail(StringValue.of("sm9")).getApiKey());

        PlayInfo play = new PlayInfoClient(config).getPlayInfo(user, "sm9");
        // The cookie from fetchVideo, called with the play type and token from getPlayInfo, is
        // passed to fetchFlvUrl, whose result names the comment thread.
        StreamInfo stream = new FlvUrlFetcher(config).fetchFlvUrl(user, "sm9", 4, "androidtv",
                new VideoWatchFetcher(config).fetchVideo(user, "sm9", play.getVideoPlayType(), play.getPlayToken(), 4, false).getCookie());
        CommentThread thread = stream.getMainThread();
        CommentService comments = new CommentService(config, 250, 25, 250);
        // The thread starts with three comments.
        assertEquals(3, comments.getCommentsForUser(user, thread, 0, 100).size());
        assertTrue(comments.postComment(user, thread, new Comment("hello from the test", false, 0, 300, "", "1001")));
        List read = comments.getCommentsForUser(user, thread, 0, 100);
        // The posted comment is expected to be appended, so it is read back as the fourth item, at
        // index 3.
        assertEquals("hello from the test", ((CommentData) read.get(3)).getText());

        StreamInfo2 status = new LiveApiClient(config).fetchPlayerStatus(user, "lv501", CommunityType.COMMUNITY);
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Runnable::run runs each handed-over task at once on the thread that passes it. The queue
        // is a blocking queue, so the test thread can wait on whatever the socket side adds.
        ChatConnection chat = new ChatConnection(status.getStreamInfo(), status.getUserInfo(), status.getRoomStats(),
                status.getLegacyInfo(), new Received(received), Runnable::run);
        chat.connect();
        // Each poll waits up to 10 seconds and returns null if nothing arrives, which then fails
        // the equality check. The expected order is a command, two viewer comments, then another
        // command.
        assertEquals("command", received.poll(10, TimeUnit.SECONDS));
        assertEquals("Good evening", received.poll(10, TimeUnit.SECONDS));
        assertEquals("What are we making?", received.poll(10, TimeUnit.SECONDS));
        assertEquals("command", received.poll(10, TimeUnit.SECONDS));
        // The thread argument is null because posting goes through the open chat connection.
        new PostOnlyCommentService(config, chat).postComment(user, null, new Comment("live hello", false, 0, 4000, "", "1001"));
        // The posted comment comes back over the same socket.
        assertEquals("live hello", received.poll(10, TimeUnit.SECONDS));
        chat.disconnect();
    }

    /** Collects operator commands and viewer comments from the live socket. */
    private static final class Received implements ChatCallback {
        /**
         * Comment text arrives through onCommentSkipped and every command is recorded as
         * "command". Errors are prefixed with "error ", so one shows up as a mismatched string in
         * the failing assertion.
         */
        private final BlockingQueue<String> queue;

        Received(BlockingQueue<String> queue) {
            this.queue = queue;
        }

        @Override public void onConnected() { }
        @Override public void onPosted(Integer vpos) { }
        @Override public void onError(String msg) { queue.add("error " + msg); }
        @Override public void onError(String msg, boolean fallbackConsump) { queue.add("error " + msg); }
        @Override public void onCommentSkipped(CommentData item) { queue.add(item.getText()); }
        @Override public void onCommentQueued(Command command) { queue.add("command"); }
        @Override public void onReconnect() { }
        @Override public void onClosed() { }
    }

    /** The device settings with a signed-in session, as the app holds it after sign-in. */
    private static final class SignedIn implements ApiConfig {
        private final DeviceConfig device;
        /**
         * Not final, because setSession may replace it.
         */
        private LoginOutcome session;

        SignedIn(DeviceConfig device, LoginOutcome session) {
            this.device = device;
            this.session = session;
        }

        @Override public LoginOutcome getSession() { return session; }
        @Override public void setSession(LoginOutcome s) { session = s; }
        /**
         * Every setting except the session is taken from the device configuration.
         */
        @Override public NicoLocale getHttpParams() { return device.getHttpParams(); }
        @Override public String getEndpoint() { return device.getEndpoint(); }
        @Override public String getConnectionType() { return device.getConnectionType(); }
        @Override public RequestFactory getRequestFactory() { return device.getRequestFactory(); }
        @Override public RetryPolicy getRetryPolicy() { return device.getRetryPolicy(); }
        @Override public ClientConfig getClientConfig() { return device.getClientConfig(); }
        @Override public String getUserAgent() { return device.getUserAgent(); }
        @Override public String getHeader(String name) { return device.getHeader(name); }
        @Override public int getTimeout() { return device.getTimeout(); }
    }
}
