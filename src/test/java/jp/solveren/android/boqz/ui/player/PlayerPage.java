package jp.solveren.android.boqz.ui.player;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequester;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.app.api.ApiConnectionHolder;
import jp.solveren.android.app.api.JsExecutor;
import jp.solveren.android.app.api.JsFutureTask;
import jp.solveren.android.boqz.PageStorage;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.Stubs;
import stubs.page.ShadowPageWebView;

/**
 * The app's web page as the players reach it through the JS bridge: session and local storage of
 * a non-member on a Fire TV (playlist sm9, sm10, so11; saved comment settings; easy-comment words;
 * trial time), and answers to the property and gadget scripts.
 */
public class PlayerPage implements JsExecutor {
    public final PageStorage local = new PageStorage();
    public final PageStorage session = new PageStorage();
    public final List<String> scripts = new ArrayList<String>();

    public PlayerPage() throws Exception {
        local.session = session;
        local.values.put(R.string.uniqueId, "nm1");
        session.values.put(R.string.isLoggedIn, false);
        session.values.put(R.string.isForceNonmemberBooting, false);
        session.values.put(R.string.playListTitle, "trains");
        session.values.put(R.string.playIndex, 0);
        session.values.put(R.string.playList, new JSONArray().put(video("sm9", 1300000009L)).put(video("sm10", 1300000010L))
                .put(video("so11", 1300000011L)));
        local.values.put(R.string.isCewebNgFilterEnabled, false);
        local.values.put(R.string.commentDisplayMode, "telop");
        local.values.put(R.string.commentDisplayTime, "short");
        local.values.put(R.string.commentVolume, "middle");
        local.values.put(R.string.isRepeatPlay, false);
        local.values.put(R.string.easyCommentWord, new JSONArray("[[{\"word\":\"88888\"}]]"));
        local.values.put(R.string.cewebNgWord, new JSONArray());
        local.values.put(R.string.nonmemberPlayTimeInfo, new JSONObject("{\"default\":{\"sec\":180,\"free\":[]}}"));
        local.values.put(R.string.nonmemberPlayTimeLastRecordTime, System.currentTimeMillis());
        local.values.put(R.string.nonmemberPlayTime, 0L);
        ApiConnectionHolder.setExecutor(this);
    }

    /** Member Taro (1001, not premium) signed in; returns his API session key. */
    public String storeMember() throws Exception {
        session.values.put(R.string.isLoggedIn, true);
        session.values.put(R.string.user, new JSONObject(
                "{\"id\":1001,\"nickname\":\"Taro\",\"thumbnailUrl\":\"t\",\"isUserPremium\":false}"));
        return signIn("taro@example.jp", "taro-pass");
    }

    /** Member Taro of community 201 signed in, with its live programme lv501 as the page's playlist. */
    public void storeMemberWithLiveProgramme() throws Exception {
        storeMember();
        JSONObject community = new JSONObject().put("id", 201).put("name", "Cooking Club").put("description", "")
                .put("isPublic", true).put("globalId", "co201").put("userCount", 12).put("level", 3)
                .put("thumbnailUrl", "http://www.solveren.jp:18080/thumb/co201");
        session.values.put(R.string.playList, new JSONArray().put(new JSONObject().put("type", "live")
                .put("id", "lv501").put("title", "Cooking live").put("description", "")
                .put("thumbnailUrl", "http://www.solveren.jp:18080/thumb/lv501").put("userId", "1001")
                .put("isOnair", true).put("isComingSoon", false).put("isClosed", false).put("secondsToOpen", 0)
                .put("providerType", "community").put("pictureUrl", "").put("isCommunityOnly", false)
                .put("isTimeshiftEnable", false).put("isHiddenViewCount", false).put("isHiddenCommentCount", false)
                .put("isHighQuality", false).put("community", community)
                .put("openTime", "2026-01-01T00:00:00+0900").put("startTime", "2026-01-01T00:00:00+0900")));
        session.values.put(R.string.liveListApiInfos, new JSONArray());
    }

    /**
     * Signs in at the stand-in and hands the sessions to the page, as the app's sign-in does;
     * returns the API session key.
     */
    public String signIn(String mail, String password) throws Exception {
        LoginOutcome user = new LoginRequester(new DeviceConfig(RuntimeEnvironment.getApplication()))
                .login(mail, password).getUser();
        local.values.put(R.string.nicoSessionKey, user.getUserSession());
        session.values.put(R.string.spSessionKey, user.getApiSession());
        return user.getApiSession();
    }

    private static JSONObject video(String id, long thread) throws Exception {
        return new JSONObject().put("type", "video").put("id", id).put("title", id).put("description", "")
                .put("thumbnailUrl", "http://www.solveren.jp:18080/thumb/" + id).put("viewCount", 1)
                .put("isDeleted", false).put("lengthInSeconds", 3).put("thumbnailLargeUrl", "")
                .put("myListCount", 0).put("recommendTag", "").put("thread", new JSONObject().put("id", thread))
                .put("firstRetrieve", "2026-01-01T00:00:00+0900").put("uploadTime", "2026-01-01T00:00:00+0900");
    }

    @Override
    public ApiRequestFactory getFallbackResult() {
        return session;
    }

    @Override
    public ApiRequestFactory getResult() {
        return local;
    }

    @Override
    public void execute(JsFutureTask task, String script) {
        scripts.add(script);
        task.setResult(script.contains(".property.") ? "http://www.solveren.jp:18080/register" : "{}");
    }

    /** The activity of the last startOnFireTv, to pause and resume it. */
    public static ActivityController<MainActivity> app;

    /**
     * A Fire TV whose media player gives each stream the length in ms, with the stand-ins started
     * and the app's activity set up.
     */
    public static MainActivity startOnFireTv(int length) throws Exception {
        ShadowBuild.setModel("AFTM");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length, 0));
        Stubs.start();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        return app.get();
    }

    /** The fragment in front if it is of the type, else null. */
    public static <T> T front(MainActivity activity, Class<T> type) {
        Object f = activity.getFragmentManager().findFragmentById(R.id.container);
        return type.isInstance(f) ? type.cast(f) : null;
    }

    /** Runs until a player of the type is in front and plays, and returns it. */
    public static <T extends AbstractPlayerFragment> T playing(MainActivity activity, Class<T> type)
            throws InterruptedException {
        settle(() -> front(activity, type) != null && front(activity, type).playerController != null
                && front(activity, type).playerController.isPlaying());
        return front(activity, type);
    }

    /** Opens the page's video URL and runs until its player plays. */
    public static VideoPlayerFragment play(MainActivity activity, String videoId) throws InterruptedException {
        activity.onVideoUrl(videoId);
        return playing(activity, VideoPlayerFragment.class);
    }

    /**
     * Plays on in 50 ms steps of the main looper's clock until done holds (at most 6 s), drawing
     * the player's view after each step as the device's frames do.
     */
    public static void playUntil(AbstractPlayerFragment player, BooleanSupplier done) throws InterruptedException {
        View view = player.getView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.draw(canvas);
            Thread.sleep(10);
        }
    }

    /** The texts on the player's comment layer now. */
    public static List<String> shown(AbstractPlayerFragment player) {
        List<String> texts = new ArrayList<String>();
        List items = player.playerView.getCommentSlotsControlService().getItems(ForkType.NORMAL);
        synchronized (items) {
            for (Object item : items) {
                texts.add(((PageLayout) item).getSource().getText());
            }
        }
        return texts;
    }

    /**
     * Runs the main looper until done holds (at most about 20 s), while the stand-in servers and
     * the timer threads work on their own threads.
     */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the page and the main looper until done holds, and fails if it never does. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowPageWebView.settle();
        }
        org.junit.Assert.assertTrue(done.call());
    }

    /** Closes the player and lets its last requests finish, so none answers into the next test. */
    public static void close(MainActivity activity) throws InterruptedException {
        activity.closePlayer();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
