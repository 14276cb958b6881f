/*
 * Covers panel actions that end at the page bridge or the stub servers, and each test builds its
 * own activity. The mylist, long-press and comment-mode tests start through
 * PlayerPage.startOnFireTv and play. The storage round trip and the report panel build their
 * activities directly. Helper methods walk the decor view for toast texts, pick the stream
 * requests out of Stubs.received, press down to reach the mylist button, or hold the select key
 * past the long press. The asserts then look at page scripts, page storage values, stream
 * requests, toasts, or the decoded QR code.
 */
package jp.solveren.android.boqz.ui.player.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.b.a.time.Timestamp;
import jp.ixvito.client.sdk.core.video.detail.VideoDetail;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.setting.repeat.RepeatCommentSetting;
import jp.solveren.android.boqz.setting.repeat.RepeatSettingsLoader;
import jp.solveren.android.boqz.ui.player.PlayerPage;
import jp.solveren.android.boqz.ui.player.panel.video.VideoControllPanelContainerView;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerFragment;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;

import org.b.a.identity.impl.StringValue;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;

import stubs.Stubs;
import stubs.page.ShadowPageWebView;

/**
 * Panel jobs that end at the page: add-to-mylist from the player panel, the comment display mode
 * button, the repeat setting kept in the page's storage, and the report panel's QR code; and the
 * playlist's long press that drops the video's quality.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PanelJobsTest {

    /**
     * Set by each test that opens MainActivity. The report panel test uses a local activity and
     * leaves it null, and since JUnit makes a new instance for every test, tearDown checks it
     * before closing.
     */
    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        if (activity != null) {
            PlayerPage.close(activity);
        }
        Stubs.stop();
    }

    /**
     * Depth-first pre-order walk that collects the text of every TextView carrying the id, nested
     * ones included. Views that are not ViewGroups end the recursion through the loop condition.
     * Because of this order, the first toast found is the first in tree order.
     */
    private static void texts(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /**
     * Searches the whole decor view, so a toast text is found wherever it sits in the window. The
     * list stays empty until one is shown, which the settle conditions rely on.
     */
    private List<String> toasts() {
        List<String> out = new ArrayList<String>();
        texts(activity.getWindow().getDecorView(), R.id.toast_text, out);
        return out;
    }

    /**
     * A down key press comes first. The mylist button is then looked up in the front
     * VideoPlayerFragment's view at click time, so that fragment must already be in front.
     */
    private void clickMylist() throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        PlayerPage.front(activity, VideoPlayerFragment.class).getView()
                .findViewById(R.id.video_panel_player_button_mylist).performClick();
    }

    @Test
    public void mylistAsNonmemberOnlyShowsTheNonmemberToast() throws Exception {
        // No member is stored for this test, so the player runs as a nonmember.
        activity = PlayerPage.startOnFireTv(600000);
        PlayerPage page = new PlayerPage();
        PlayerPage.play(activity, "sm9");

        clickMylist();
        PlayerPage.settle(() -> !toasts().isEmpty());

        assertEquals(activity.getString(R.string.video_added_to_deflist_nonmember), toasts().get(0));
        // The nonmember path must not reach the page's mylist call at all.
        assertFalse(page.scripts.toString().contains("GADGET_MYLIST_ADD"));
    }

    @Test
    public void mylistAsMemberSendsThePageCallWithTheSessionKey() throws Exception {
        activity = PlayerPage.startOnFireTv(600000);
        PlayerPage page = new PlayerPage();
        // storeMember returns the API session that the mylist call must carry.
        String apiSession = page.storeMember();
        // Index 1 makes sm10 the current item; its id is the 1300000010 looked for in the call.
        page.session.values.put(R.string.playIndex, 1);
        PlayerPage.play(activity, "sm10");

        clickMylist();
        PlayerPage.settle(() -> !toasts().isEmpty());

        // Keeps the last script that holds the quoted mylist gadget name, so a later call replaces
        // an earlier one.
        String call = null;
        for (String s : page.scripts) {
            call = s.contains("'GADGET_MYLIST_ADD'") ? s : call;
        }
        assertTrue(call, call.contains("1300000010") && call.contains(apiSession));
        assertEquals(activity.getString(R.string.video_added_to_deflist), toasts().get(0));
    }

    /** The select key held past the playlist's 2 s long press. */
    private void holdCenter() {
        // The down event starts the press, and 2100 ms of looper time passes before the up event.
        // That is 100 ms past the 2 s long press, so the hold counts as long.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Keeps only the received entries that start with "getflv ", in the order they arrived.
     */
    private static List<String> streamRequests() {
        List<String> out = new ArrayList<String>();
        for (String r : Stubs.received()) {
            if (r.startsWith("getflv ")) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void longPressOnThePlayingItemDropsAPremiumMembersQualityOncePerLoad() throws Exception {
        activity = PlayerPage.startOnFireTv(600000);
        PlayerPage page = new PlayerPage();
        // Premium member Hanako signed in.
        page.session.values.put(R.string.isLoggedIn, true);
        // The stored user JSON marks the account as premium, which the quality drop in this test
        // depends on.
        page.session.values.put(R.string.user, new JSONObject(
                "{\"id\":1002,\"nickname\":\"Hanako\",\"thumbnailUrl\":\"t\",\"isUserPremium\":true}"));
        page.signIn("hanako@example.jp", "hanako-pass");
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");
        // The playlist panel, with focus on the playing item.
        for (int i = 0; i < 2; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        holdCenter();
        // Waits for exactly two stream requests: the first load and the reload after the drop.
        PlayerPage.settle(() -> streamRequests().size() == 2);
        assertEquals(activity.getString(R.string.video_player_play_with_dropped_quality), toasts().get(0));
        // The original level (eco 4), then the reload at the middle one (eco 2).
        assertEquals(Arrays.asList("getflv sm9 eco=4", "getflv sm9 eco=2"), streamRequests());

        // The limit stays lowered for this load: no second drop.
        holdCenter();
        // playUntil is expected to end without its condition ever holding. The count still being 2
        // shows that the second hold asked for no new stream.
        PlayerPage.playUntil(player, () -> streamRequests().size() > 2);
        assertEquals(2, streamRequests().size());
    }

    @Test
    public void commentModeButtonMovesTheModeOnAndSavesIt() throws Exception {
        activity = PlayerPage.startOnFireTv(600000);
        PlayerPage page = new PlayerPage();
        VideoPlayerFragment player = PlayerPage.play(activity, "sm9");

        // The page's telop moves on to separate: in the player's settings, the label and the storage.
        View button = player.getView().findViewById(R.id.video_panel_player_button_comment_mode);
        // One click moves telop to separate. The three checks that follow cover the stored string,
        // the player's settings and the button's description.
        button.performClick();
        PlayerPage.settle(() -> "separate".equals(page.local.values.get(R.string.commentDisplayMode)));
        assertEquals("separate", page.local.values.get(R.string.commentDisplayMode));
        assertEquals(CommentDisplayMode.SEPARATE, player.getCommentSettings().getCommentDisplayMode());
        assertEquals(activity.getString(R.string.video_panel_player_button_comment_mode_separate_desc), button.getContentDescription());
    }

    @Test
    public void repeatAndDisplayModeAreSavedToThePageStorageAndReadBack() throws Exception {
        // Sets the reported device model before the activity is built, because the activity reads
        // it when it is set up.
        ShadowBuild.setModel("AFTM");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the page web view finish loading before the loader uses storage through the proxy.
        ShadowPageWebView.settle();
        RepeatSettingsLoader loader = new RepeatSettingsLoader(new StorageExecutorProxy());
        RepeatCommentSetting saved = new RepeatCommentSetting();
        saved.setDisplayMode(CommentDisplayMode.SEPARATE);
        // saveAll writes the display mode and saveRepeatPlay writes the repeat flag; settling
        // after both makes the writes reach storage.
        loader.saveAll(saved);
        loader.saveRepeatPlay(true);
        ShadowPageWebView.settle();

        List<Object> loaded = new ArrayList<Object>();
        // A second loader instance, so the values can only come from storage. The done callback is
        // waited on because load answers asynchronously.
        new RepeatSettingsLoader(new StorageExecutorProxy()).load().done(loaded::add);
        PlayerPage.settle(() -> !loaded.isEmpty());

        RepeatCommentSetting setting = (RepeatCommentSetting) loaded.get(0);
        assertTrue(setting.isRepeatPlay());
        assertEquals(CommentDisplayMode.SEPARATE, setting.getCommentDisplayMode());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-mdpi")
    public void reportPanelShowsTheIdAndAQrCodeOfTheReportUrl() throws Exception {
        // The qualifiers give a fixed 1280 by 720 mdpi screen for the panel's layout.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        VideoControllPanelContainerView container = new VideoControllPanelContainerView(plain);
        plain.setContentView(container);
        VideoDetail video = new VideoDetail(StringValue.of("sm9"));
        video.setTitle("About trains");
        video.setDescription("Trains");
        video.setViewCount(5L);
        video.setLength(90L);
        video.setFirstRetrieve(Timestamp.ofMillis(0));
        container.showMessage(video);

        // Up is handed straight to the container before the report button is clicked by id.
        container.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        container.findViewById(R.id.panel_info_button_allegation).performClick();

        assertEquals("Video ID: sm9", ((TextView) container.findViewById(R.id.panel_allegation_content_id_text)).getText());
        // Copies the QR image's pixels and decodes them with ZXing's QRCodeReader over a
        // HybridBinarizer, so the check covers the encoded URL rather than the image.
        Bitmap qr = ((BitmapDrawable) ((ImageView) container.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The expected URL is the format string filled with 9, the id sm9 without its sm prefix.
        assertEquals(String.format(plain.getString(R.string.video_allegation_url_format), "9"), url);
    }
}
