package jp.solveren.android.boqz.ui.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.ui.player.live.LivePlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.Stubs;

/**
 * Live comments over the message socket of the stand-in, as member Taro of community 201 watching
 * lv501: a comment typed in the comment panel goes to the room and comes back onto the comment
 * layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveCommentsTest {

    private MainActivity activity;
    private PlayerPage page;

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setModel("AFTM");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(-1, 0));
        Stubs.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PlayerPage();
        page.storeMemberWithLiveProgramme();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private LivePlayerFragment player() {
        Object f = activity.getFragmentManager().findFragmentById(R.id.container);
        return f instanceof LivePlayerFragment ? (LivePlayerFragment) f : null;
    }

    /** Runs on in 50 ms steps, drawing the player's view after each as the device's frames do. */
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

    private List<String> shown() {
        List<String> texts = new ArrayList<String>();
        List items = player().playerView.getCommentSlotsControlService().getItems(ForkType.NORMAL);
        synchronized (items) {
            for (Object item : items) {
                texts.add(((PageLayout) item).getSource().getText());
            }
        }
        return texts;
    }

    @Test
    public void typedCommentComesBackFromTheRoomOntoTheCommentLayer() throws Exception {
        activity.onLiveUrl("lv501");
        PlayerPage.settle(() -> player() != null && player().playerController != null
                && player().playerController.isPlaying());

        player().postComment("hello live", OperationMode.NORMAL);
        playUntil(() -> shown().contains("hello live"));

        assertTrue(shown().toString(), shown().contains("hello live"));
    }
}
