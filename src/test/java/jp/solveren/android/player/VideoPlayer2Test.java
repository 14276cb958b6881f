/*
 * Drives VideoPlayer2 through one stream playback on Robolectric's main looper, with no network.
 * Every AsyncService request is answered at once with VIDEO, and ShadowMediaPlayer plays any data
 * source as 60 seconds long. The test checks the player state and the callback counts in order:
 * start the stream, let the looper run the preparation, then start, pause and seek. Each test must
 * assign player, because tearDown releases it after every test.
 */
package jp.solveren.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.b.a.a.a_2;
import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.l.b.async.AsyncService;
import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;
import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayer2Test {

    private VideoPlayer2 player;
    /**
     * Shared by the callbacks: slot 0 counts onPlayerInfo as 1 and the registered listener as 10,
     * slot 1 counts onPlayerStop and slot 2 counts onPlayerComplete.
     */
    private final int[] events = new int[3];

    /** What the video-file service answers: the stream URL and history cookie, no ad info. */
    private static final VideoInfo VIDEO = new VideoInfo() {
        public String getContentUrl() { return "http://localhost/stream/sm9.mp4"; }
        public String getNicohistory() { return "sm9:1"; }
        public ThreadType getThreadType() { return null; }
        public CommentThread getThreadId() { return null; }
        public CommentThread getOptionalThreadId() { return null; }
        public boolean isEnabled() { return true; }
        public int getDuration() { return 60; }
        public int getEco() { return 0; }
        public jp.a.a.a.login.advert.task.VideoInfo getStreamInfo() { return null; }
        // Returns the same instance, so any copy the player makes is still VIDEO.
        public Identifier copy() { return this; }
        public ValueHolder value() { return null; }
    };

    /**
     * The task is run on the calling thread before the callback gets it, so the callback always
     * sees a finished future holding VIDEO. The same task is returned to the submitter.
     */
    private static Future answer(a_2 callback) {
        FutureTask task = new FutureTask(() -> VIDEO);
        task.run();
        callback.a(task);
        return task;
    }

    @After
    public void tearDown() {
        // Releases the player so its MediaPlayer does not carry over into the next test.
        player.releasePlayer();
    }

    @Test
    public void videoFromStreamUrlPreparesPlaysPausesAndSeeks() {
        // Every data source reports a 60000 ms duration and no preparation delay, which is why
        // getDuration is expected to be 60000.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The factory lambda ignores both of its arguments, and all three submit overloads answer
        // alike, whichever one the player calls.
        player = new VideoPlayer2(null, (serial, main) -> new AsyncService() {
            public Future submit(String id, FetchMode params, a_2 callback) { return answer(callback); }
            public Future submit(String id, FetchMode params, int watchId, a_2 callback) { return answer(callback); }
            public Future submit(String id, FetchMode params, FetchParam extra, a_2 callback) { return answer(callback); }
        }, null, RuntimeEnvironment.getApplication());
        player.setStreamInfo(new SessionInfo() {
            public ValueHolder getUser() { return null; }
            public String getSessionKey() { return null; }
            public String getApiKey() { return null; }
            public Long getStartTime() { return null; }
            public Long getExpireTime() { return null; }
            public List getCookies() { return null; }
        });
        player.setCallback(new PlayerCallback() {
            public void onPlayerStart() { }
            public void onPlayerMessage(String message) { }
            public boolean onPlayerError(MediaErrorInfo info) { return false; }
            public void onPlayerSizeChanged(int width, int height) { }
            public void onPlayerInfo(SessionInfo streamInfo) { events[0]++; }
            public void onPlayerStop() { events[1]++; }
            public void onPlayerComplete() { events[2]++; }
        });
        // Adding 10 keeps the listener's count apart from onPlayerInfo's 1, so 11 means each fired
        // exactly once.
        player.registerPlayerListeners(() -> events[0] += 10);

        // Any error the player reports throws and fails the test.
        player.startStream("sm9", false, e -> { throw new AssertionError(e); });
        // Preparation only finishes when queued main-looper work runs, so the state is still
        // PREPARING right after startStream.
        assertEquals(PlayerState.PREPARING, player.playerState);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.PREPARED, player.playerState);
        // By the time preparation is done, one onPlayerStop has been delivered.
        assertEquals(1, events[1]);
        assertEquals(60000, player.getDuration());

        player.start();
        assertEquals(PlayerState.STARTED, player.playerState);
        assertTrue(player.isPlaying());
        assertEquals(11, events[0]);
        player.pause();
        assertFalse(player.isPlaying());

        player.seekTo(15000);
        // Seek completion is delivered through the looper, so the position and the completion
        // count are read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events[2]);
        assertEquals(15000, player.getCurrentPosition());
    }
}
