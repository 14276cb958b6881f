package jp.solveren.android.boqz.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.player.live.LivePlayerFragment;

import java.time.Duration;

import jp.solveren.android.boqz.config.OperationMode;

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
 * The live player opened from the page's live URL, against the page bridge and the stand-in
 * servers: member Taro of community 201 watches its members-only programme lv501, whose heartbeat
 * reports 4 comments and 130 viewers before the start, plus those in the room; Hanako, member of channel 301 only, watches lv502 and is
 * turned away from lv501; lv503 has ended and lv999 does not exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LivePlayerFragmentTest {

    private MainActivity activity;
    private PlayerPage page;

    @Before
    public void setUp() throws Exception {
        // The device's player plays whatever the HLS playlist holds.
        activity = PlayerPage.startOnFireTv(600000);
        page = new PlayerPage();
        page.storeMemberWithLiveProgramme();
    }

    @After
    public void tearDown() throws Exception {
        PlayerPage.close(activity);
        Stubs.stop();
    }

    private static String text(LivePlayerFragment player, int id) {
        TextView view = (TextView) player.controlPanelContainer.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void liveProgrammeShowsViewerAndCommentCountsFromTheHeartbeat() throws Exception {
        activity.onLiveUrl("lv501");
        LivePlayerFragment player = PlayerPage.playing(activity, LivePlayerFragment.class);
        PlayerPage.settle(() -> "4".equals(text(player, R.id.panel_info_text_comment_count)));

        // The programme itself reports 2 comments; 4 is the heartbeat's count.
        assertTrue(player.playerController.isPlaying());
        assertEquals("4", text(player, R.id.panel_info_text_comment_count));

        // A comment posted to the room is counted by the stand-in's next heartbeat, 45 s on. The
        // frames drawn keep the comment layer scrolling, as on the device.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        player.getView().draw(canvas);
        player.postComment("hello live", OperationMode.NORMAL);
        for (int i = 0; i < 100 && !"5".equals(text(player, R.id.panel_info_text_comment_count)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            player.getView().draw(canvas);
            Thread.sleep(20);
        }
        assertEquals("5", text(player, R.id.panel_info_text_comment_count));
        assertEquals("131", text(player, R.id.panel_info_text_view_count));
        // The room's main stream is the one played: playback, no "PC only" curtain.
        assertFalse(shows(player.getView(), activity.getDrawable(R.drawable.pc_only).getConstantState()));
    }

    /** Whether an image under the view shows the picture. */
    private static boolean shows(View view, Drawable.ConstantState picture) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return ((ImageView) view).getDrawable().getConstantState() == picture;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), picture)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void channelProgrammePlaysWithCountsFromTheHeartbeat() throws Exception {
        page.signIn("hanako@example.jp", "hanako-pass");
        activity.onLiveUrl("lv502");
        LivePlayerFragment player = PlayerPage.playing(activity, LivePlayerFragment.class);
        PlayerPage.settle(() -> "2,210".equals(text(player, R.id.panel_info_text_view_count)));
        assertTrue(player.playerController.isPlaying());
        // The next heartbeat, 45 s on, counts Hanako in the room.
        for (int i = 0; i < 100 && !"2,211".equals(text(player, R.id.panel_info_text_view_count)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals("2,211", text(player, R.id.panel_info_text_view_count));
    }

    /** Opens the live id and returns the error dialog the player shows for it. */
    private Dialog errorFor(String liveId) throws Exception {
        activity.onLiveUrl(liveId);
        PlayerPage.settle(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void endedProgrammeShowsTheEndDialog() throws Exception {
        assertTrue(message(errorFor("lv503")).startsWith(activity.getString(R.string.error_live_closed)));
    }

    @Test
    public void communityOnlyProgrammeShowsTheMembershipNoticeToANonMember() throws Exception {
        page.signIn("hanako@example.jp", "hanako-pass");
        assertTrue(message(errorFor("lv501")).startsWith(activity.getString(R.string.error_live_only_community_member)));
    }

    @Test
    public void unknownProgrammeShowsTheErrorDialog() throws Exception {
        assertTrue(message(errorFor("lv999")).startsWith(ErrorCode.BOQZ_ERROR_WEBAPI_NOT_FOUND.getMessage(activity) + " (LP02-42)"));
    }

    @Test
    public void operatorRedirectToAServiceVideoUrlOffersTheVideo() throws Exception {
        activity.onLiveUrl("lv501");
        PlayerPage.playing(activity, LivePlayerFragment.class).onRedirect("video", "http://www.solveren.jp/watch/sm10");
        assertEquals(activity.getString(R.string.live_redirect_video), message(ShadowDialog.getLatestDialog()));
    }
}
