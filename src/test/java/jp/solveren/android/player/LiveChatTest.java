/*
 * Two tests of the live player's comment side. The first connects a ChatConnection to the message
 * server started by Stubs and polls until a room comment appears on PlayerView's comment layer; it
 * then advances PlayerController2's event timeline to the /perm time and checks the operator
 * comment in the comment queue. The second hands StreamSyncCallback a sync whose vpos is 0 and
 * checks that another poll is scheduled and the playback clock is not pulled back.
 */
package jp.solveren.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import jp.a.a.a.a.chat.ChatConnection;
import jp.a.a.a.a.chat.ConnectionInfoImpl;
import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.e.status.StreamStats;
import jp.a.a.a.a.e.status.StreamSync;
import jp.a.a.a.a.e.status.TicketInfo;
import jp.solveren.android.executor.ExecutorProvider;
import jp.solveren.android.ui.widget.PlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.Stubs;

/**
 * The live player's comment connection to the message stand-in: the room's comments reach the
 * comment layer and its operator commands the command timeline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveChatTest {

    @After
    public void tearDown() {
        // Stubs.stop runs after every test, including the one that never calls Stubs.start.
        Stubs.stop();
    }

    @Test
    public void roomCommentReachesTheLayerAndPermCommandTheOperatorSlot() throws Exception {
        Stubs.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView view = new PlayerView(activity, null, true);
        activity.setContentView(view);
        // Runs pending main-looper work before the controller attaches to the view.
        shadowOf(Looper.getMainLooper()).idle();
        PlayerController2 player = new PlayerController2(null, activity);
        player.attachView(view);

        // lv501 room: comments at vpos 1000 and 2000 (10 ms units), /perm at vpos 500; the clock is in ms.
        ChatConnection chat = new ChatConnection(new ConnectionInfoImpl(1500000501L, Stubs.MESSAGE_HOST, Stubs.MESSAGE_PORT),
                new TicketInfo(), new StreamStats(0, false, false, false), null, player,
                ExecutorProvider.getMainThreadExecutor());
        // The connection uses the message host and port from Stubs, with player as the receiver
        // and callbacks delivered on the main-thread executor.
        chat.connect();
        List<String> shown = new ArrayList<String>();
        // Up to 300 passes. Each pass idles the looper, sleeps 10 ms so socket data can arrive,
        // and renders the frame at 10000 ms, which is vpos 1000 in 10 ms units, the time of the
        // room's first comment.
        for (int i = 0; i < 300 && !shown.contains("Good evening"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            view.getCommentRender().updateFrame(10000);
            // shown is rebuilt on every pass from the NORMAL layer's items, so it reflects only
            // the latest frame.
            shown.clear();
            for (Object item : view.getCommentRender().getCommentLayer().getItems(ForkType.NORMAL)) {
                shown.add(((PageLayout) item).getSource().getText());
            }
        }
        assertTrue(shown.toString(), shown.contains("Good evening"));

        // 5000 ms is vpos 500 in 10 ms units, the /perm time, so the operator text becomes the
        // queue's current comment.
        player.eventHandler.update(5000);
        assertEquals("Welcome to the cooking live", player.getCommentQueue().getComment().getSource().getText());
        chat.disconnect();
    }

    @Test
    public void streamSyncWithoutAVposYetAsksAgainAndKeepsTheClock() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerController2 player = new PlayerController2(null, activity);
        // Synced from the status' times to 20 s; the heartbeat runs.
        player.playbackClock.syncByBaseTime(0, 0, 35000);
        // Every call on this proxy returns whether the method is isRunning, so isRunning reports
        // true.
        player.heartbeat = (PlayerSession) Proxy.newProxyInstance(PlayerSession.class.getClassLoader(),
                new Class[] {PlayerSession.class}, (proxy, method, args) -> method.getName().equals("isRunning"));
        // The task's result is a StreamSync whose only method returns 0L; running the task first
        // means its result is ready.
        FutureTask<StreamSync> sync = new FutureTask<StreamSync>(() -> () -> 0L);
        sync.run();

        new StreamSyncCallback(player, "lv501").a(sync);

        // pollTask is set, meaning another sync is scheduled.
        assertNotNull(player.pollTask);
        // The position stays at 20000 ms or more; the message shows the actual value on failure.
        assertTrue(String.valueOf(player.playbackClock.getPosition()), player.playbackClock.getPosition() >= 20000);
    }
}
