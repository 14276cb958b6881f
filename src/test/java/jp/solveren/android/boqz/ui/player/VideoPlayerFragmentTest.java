/*
 * Drives the video player fragment under Robolectric with a paused main looper. Each test starts
 * the activity through PlayerPage.startOnFireTv, opens a video by id, and then acts on it with key
 * events, button clicks or single looper steps. It then checks the fragment's playlist, controller
 * and comment settings, and the values written to the page storage. PlayerPage.settle and
 * playUntil run the looper until a condition holds, so most asserts come after one of them. setUp
 * and tearDown bracket every test, so each test opens and closes its own activity and stops the
 * stubs.
 */
package jp.solveren.android.boqz.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.List;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.easycomment.WordGroup;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialEndIntroductionDialog;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.Stubs;

/**
 * The video player opened from the page's video URL, against the page bridge and the stand-in
 * servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPlayerFragmentTest {

    /**
     * Made after the activity starts; the tests use it to read and preset the page's local and
     * session storage values that the player reads and writes.
     */
    private PlayerPage page;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new activity for every test; tearDown closes it again.
        activity = PlayerPage.startOnFireTv(600000);
        page = new PlayerPage();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the next test never finds the earlier
        // activity or stub servers still running.
        PlayerPage.close(activity);
        Stubs.stop();
    }

    /**
     * Sends a full down and up pair through the activity's dispatchKeyEvent, so the key takes the
     * activity's own routing as a remote press would. No looper step follows, so callers settle or
     * assert at once.
     */
    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void videoLoadsItsSettingsFromThePageAndStartsPlaying() throws Exception {
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");

        // play is expected to return a fragment that is already playing. The other asserts check
        // values that came from the page: a three-item playlist, telop mode in both the settings
        // and the view, the short display time and the first easy-comment word group.
        assertTrue(player.playerController.isPlaying());
        assertEquals(3, player.playlist.getItems().size());
        assertEquals(CommentDisplayMode.TELOP, player.getCommentSettings().getCommentDisplayMode());
        assertEquals(CommentDisplayMode.TELOP, player.playerView.getCommentDisplayMode());
        assertEquals(DisplayDuration.SHORT, player.getCommentSettings().getDisplayTime());
        assertEquals("88888", ((WordGroup) ((List) player.easyCommentWords.get(0)).get(0)).getWord());
    }

    @Test
    public void mediaKeysMoveThroughThePlaylist() throws Exception {
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");

        // Previous from the first item wraps to the last one, whose thread id is loaded next.
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        // From index 0 of three items, previous wraps to index 2. The arguments already hold that
        // item's id, and playerSession is expected to be null straight after the key.
        assertEquals(2, player.playlist.getIndex());
        assertEquals("1300000011", player.getArguments().getString("video_id"));
        assertNull(player.playerSession);
    }

    @Test
    public void mediaNextTwicePlaysTwoFurtherItemsAndReportsTheWatchTime() throws Exception {
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");

        // Each pass waits for a controller that is playing again before it checks the id, because
        // the controller is rebuilt for the next item and may be null in between.
        for (String next : new String[] {"1300000010", "1300000011"}) {
            press(KeyEvent.KEYCODE_MEDIA_NEXT);
            PlayerPage.settle(() -> player.playerController != null && player.playerController.isPlaying());
            assertEquals(next, player.getArguments().getString("video_id"));
            assertTrue(player.playerController.isPlaying());
        }
        // Leaving each item reports its watch time.
        PlayerPage.settle(() -> Stubs.playTimeReports().size() >= 2);
        assertTrue(Stubs.playTimeReports().get(0).contains("watchId=sm9"));
        assertTrue(Stubs.playTimeReports().get(1).contains("watchId=1300000010"));
    }

    @Test
    public void repeatToggleIsSavedToThePage() throws Exception {
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");

        player.getView().findViewById(R.id.video_panel_player_button_repeat).performClick();
        // The storage write is waited for rather than asserted right after the click.
        PlayerPage.settle(() -> Boolean.TRUE.equals(page.local.values.get(R.string.isRepeatPlay)));
        assertEquals(true, page.local.values.get(R.string.isRepeatPlay));
    }

    @Test
    public void unknownVideoShowsTheErrorDialogWhoseOkMovesOn() throws Exception {
        // An id the stub servers cannot serve, which is expected to bring up the error dialog.
        activity.onVideoUrl("sm404");
        PlayerPage.settle(() -> ErrorDialog.getCurrent() != null);

        ErrorDialog dialog = ErrorDialog.getCurrent();
        assertTrue(dialog.isShowing());
        // The neutral button is the dialog's OK. The player is then expected at playlist index 1,
        // the next item.
        dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        // OK moves on to the next playlist item.
        assertEquals(1, PlayerPage.playing(activity, VideoPlayerFragment.class).playlist.getIndex());
    }

    @Test
    public void nonmemberVideoStopsAtTheTrialLimitWithTheTrialEndDialog() throws Exception {
        // Five seconds of the 180 s trial are left.
        page.local.values.put(R.string.nonmemberPlayTime, 175000L);
        // 175000 ms already used, so the stored time only needs about 5 s more to pass the 180000
        // ms the final assert checks.
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");
        assertTrue(player.playerController.isPlaying());

        // The trial timer checks every 10 s.
        PlayerPage.settle(() -> ShadowDialog.getLatestDialog() instanceof TrialEndIntroductionDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TrialEndIntroductionDialog);
        assertTrue(dialog.isShowing());
        assertFalse(player.playerController.isPlaying());
        assertTrue((Long) page.local.values.get(R.string.nonmemberPlayTime) >= 180000L);
    }

    @Test
    public void playerPausedAndResumedWhileItsSettingsLoadStillPlays() throws Exception {
        // Only asks for the video; the player's settings are still loading when the loop below
        // starts.
        activity.onVideoUrl("sm9");
        // One task at a time, so the activity pauses as soon as the player is resumed.
        while (PlayerPage.front(activity, VideoPlayerFragment.class) == null
                || !PlayerPage.front(activity, VideoPlayerFragment.class).isResumed()) {
            // Stepping one task at a time stops the looper as soon as the front fragment is
            // resumed, before later loading tasks run.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The pause and resume land while loading is still in progress; the assert then needs
        // playback to have started anyway.
        PlayerPage.app.pause().resume();

        assertTrue(PlayerPage.playing(activity, VideoPlayerFragment.class).playerController.isPlaying());
    }
}
