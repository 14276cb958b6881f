package jp.solveren.android.boqz.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequester;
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
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        ShadowBuild.setModel("AFTM");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Stubs.start();
        // The NG words are cached for the app's process; each test starts as a fresh process.
        Field ngWords = CachedNgWordLoader.class.getDeclaredField("cache");
        ngWords.setAccessible(true);
        ngWords.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PlayerPage();
        LoginOutcome taro = new LoginRequester(new DeviceConfig(RuntimeEnvironment.getApplication()))
                .login("taro@example.jp", "taro-pass").getUser();
        page.session.values.put(R.string.isLoggedIn, true);
        page.session.values.put(R.string.user, new JSONObject(
                "{\"id\":1001,\"nickname\":\"Taro\",\"thumbnailUrl\":\"t\",\"isUserPremium\":false}"));
        page.local.values.put(R.string.nicoSessionKey, taro.getUserSession());
        // sm10 (no ads; its thread needs a thread key) is the current playlist item.
        page.session.values.put(R.string.playIndex, 1);
        page.session.values.put(R.string.spSessionKey, taro.getApiSession());
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private VideoPlayerFragment play(String videoId) throws Exception {
        activity.onVideoUrl(videoId);
        PlayerPage.settle(() -> player() != null && player().playerController != null
                && player().playerController.isPlaying());
        return player();
    }

    private VideoPlayerFragment player() {
        Object f = activity.getFragmentManager().findFragmentById(R.id.container);
        return f instanceof VideoPlayerFragment ? (VideoPlayerFragment) f : null;
    }

    /**
     * Plays on in 50 ms steps of the main looper's clock until done holds (at most 6 s), drawing
     * the player's view after each step as the device's frames do.
     */
    private void playUntil(BooleanSupplier done) throws InterruptedException {
        View view = player().getView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.draw(canvas);
            Thread.sleep(10);
        }
    }

    /** The texts on the comment layer now. */
    private List<String> shown(VideoPlayerFragment player) {
        List<String> texts = new ArrayList<String>();
        List items = player.playerView.getCommentSlotsControlService().getItems(ForkType.NORMAL);
        synchronized (items) {
            for (Object item : items) {
                texts.add(((PageLayout) item).getSource().getText());
            }
        }
        return texts;
    }

    @Test
    public void threadCommentsShowAtTheirTimeAndATypedCommentIsPostedAndShown() throws Exception {
        VideoPlayerFragment player = play("sm10");
        playUntil(() -> shown(player).contains("Looks tasty"));
        assertTrue(shown(player).toString(), shown(player).contains("Looks tasty"));

        player.postComment("hello trains", OperationMode.NORMAL);
        playUntil(() -> shown(player).contains("hello trains"));
        assertTrue(shown(player).toString(), shown(player).contains("hello trains"));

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
        VideoPlayerFragment player = play("sm10");
        playUntil(() -> player.playerController.getCurrentPosition() > 1000);

        assertEquals(new ArrayList<String>(), shown(player));
    }
}
