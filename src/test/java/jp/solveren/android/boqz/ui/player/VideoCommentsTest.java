package jp.solveren.android.boqz.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentThread;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.comment.CommentServiceFactory;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.solveren.android.boqz.comment.ngword.CachedNgWordLoader;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerFragment;
import jp.solveren.android.player.VideoPlayer2;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.Stubs;

/**
 * Video comments as member Taro sees them: the thread read from the comment stand-in, drawn on
 * the player's comment layer at their vpos, NG words from the page's storage, and a comment typed
 * in the comment panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoCommentsTest {

    private PlayerPage page;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The NG words are cached for the app's process; each test starts as a fresh process.
        Field ngWords = CachedNgWordLoader.class.getDeclaredField("cache");
        ngWords.setAccessible(true);
        ngWords.set(null, null);
        activity = PlayerPage.startOnFireTv(30000);
        page = new PlayerPage();
        page.storeMember();
        // sm10 (no ads; its thread needs a thread key) is the current playlist item.
        page.session.values.put(R.string.playIndex, 1);
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    @Test
    public void threadCommentsShowAtTheirTimeAndATypedCommentIsPostedAndShown() throws Exception {
        VideoPlayerFragment player = PlayerPage.play(activity, "sm10");
        PlayerPage.playUntil(player, () -> PlayerPage.shown(player).contains("Looks tasty"));
        assertTrue(PlayerPage.shown(player).toString(), PlayerPage.shown(player).contains("Looks tasty"));

        player.postComment("hello trains", OperationMode.NORMAL);
        PlayerPage.playUntil(player, () -> PlayerPage.shown(player).contains("hello trains"));
        assertTrue(PlayerPage.shown(player).toString(), PlayerPage.shown(player).contains("hello trains"));

        // The next read of the thread holds the posted comment.
        DeviceConfig config = new DeviceConfig(RuntimeEnvironment.getApplication());
        Field thread = VideoPlayer2.class.getDeclaredField("videoContext");
        thread.setAccessible(true);
        Future read = new CommentServiceFactory(config, StreamQuality.MIDDLE).createLoader(Runnable::run, Runnable::run)
                .postCommentByIndex((CommentThread) thread.get(player.playerController), 100, f -> { });
        List<String> texts = new ArrayList<String>();
        for (Object c : (List) read.get(5, TimeUnit.SECONDS)) {
            texts.add(((CommentData) c).getText());
        }
        assertEquals("hello trains", texts.get(texts.size() - 1));
    }

    @Test
    public void ngWordFromThePageHidesTheCommentsThatHoldIt() throws Exception {
        page.local.values.put(R.string.isCewebNgFilterEnabled, true);
        page.local.values.put(R.string.cewebNgWord, new JSONArray("[\"/tast/\"]"));
        VideoPlayerFragment player = PlayerPage.play(activity, "sm10");
        PlayerPage.playUntil(player, () -> player.playerController.getCurrentPosition() > 1000);

        assertEquals(new ArrayList<String>(), PlayerPage.shown(player));
    }
}
