/*
 * Robolectric tests of MainActivity talking to the stub menu page through the JS bridge. Each test
 * calls start(), which builds the activity on a supported model and lets the page settle. The
 * tests then check the loading view, the reload key, the terminate call, the no-network screen,
 * local-storage persistence across a restart, tag video lists and the live-id error type. The
 * controller field is shared, so a test can tear the activity down and call start() again.
 */
package jp.solveren.android.app;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;
import jp.solveren.android.boqz.api.live.program.livebyid.LiveByIdAsyncLoader;
import jp.solveren.android.boqz.api.live.program.livebyid.LiveByIdErrorType;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.ui.unavailable.UnavailableFragment;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;
import jp.solveren.android.boqz.ui.webview.javascript.LocalStorageExecutor;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.video.tag.TagVideoClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubs.page.MenuPage;
import stubs.page.ShadowPageWebView;

/** The app and the menu page (stood in by stubs.page) talking through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class MenuPageTest {

    /**
     * Kept so a test can pause, stop and destroy the activity before starting a fresh one.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Each call overwrites controller with a newly built activity.
     */
    private MainActivity start() throws Exception {
        ShadowBuild.setModel("AFTM");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowPageWebView.settle();
        return controller.get();
    }

    @Test
    public void menuPageLoadEndsWithTheLoadingViewHidden() throws Exception {
        MainActivity activity = start();
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(ShadowPageWebView.page(browser.getWebView()).booted());
        assertTrue(browser.getInGoronicoApp());
        // The loading view is gone once the menu page has finished loading.
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void onePressOfTheFunctionKeyAsksThePageToReloadOnce() throws Exception {
        MainActivity activity = start();
        // Counts reload() calls made before the loop, so that boot traffic does not skew the
        // check. Each down-and-up pair must add exactly one: with 0 before, the counts are 1 and
        // then 2.
        int before = Collections.frequency(MenuPage.notifications(), "reload()");
        for (int press = 1; press <= 2; press++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X));
            ShadowPageWebView.settle();
            assertEquals(before + press, Collections.frequency(MenuPage.notifications(), "reload()"));
        }
    }

    @Test
    public void javascriptLinkOnThePageAsksToTerminateWithItsMessage() throws Exception {
        MainActivity activity = start();
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        // A javascript: link runs the bridge's terminate call with its message.
        ShadowPageWebView.page(browser.getWebView()).navigate("javascript:window.android.terminate('Bye now?')");
        ShadowPageWebView.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the string passed to terminate, unchanged.
        assertEquals("Bye now?", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void menuPageLoadWithNoNetworkShowsTheUnavailableScreen() throws Exception {
        MainActivity activity = start();
        // A null active network means no connection, which the following reload must detect.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        browser.getWebView().reload();
        ShadowPageWebView.settle();
        assertTrue(activity.currentFragment instanceof UnavailableFragment);
    }

    @Test
    public void settingWrittenToLocalStorageIsReadBackAfterARestart() throws Exception {
        start();
        // The fallback factory is the local storage.
        LocalStorageExecutor local = (LocalStorageExecutor) new StorageExecutorProxy().getFallbackFactory();
        // The value contains a quote, a percent sign and angle brackets and must round-trip
        // unchanged. The five-second limit fails the test rather than letting it hang.
        local.setString(R.string.commentDisplayMode, "it's 100% <ok>", null).get(5, SECONDS);
        // Full teardown, so the second start builds a new activity.
        controller.pause().stop().destroy();
        start();
        LocalStorageExecutor again = (LocalStorageExecutor) new StorageExecutorProxy().getFallbackFactory();
        // The executor is a new instance, so the value can only come from the stored data.
        assertNotSame(local, again);
        assertEquals("it's 100% <ok>", again.getString(R.string.commentDisplayMode, null).get(5, SECONDS));
    }

    @Test
    public void videosByTagArePlayListItemsInTheAskedOrder() throws Exception {
        start();
        // Asks for videos tagged "train", sorted by play count in descending order, from offset 0
        // with at most 20 results.
        List items = new TagVideoClient().requestTaggedVideos("train", VideoSortField.PLAY_COUNT, SortOrder.DESC,
                0, 20, "video_player_tag");
        assertEquals(2, items.size());
        VideoInfo first = (VideoInfo) items.get(0);
        assertEquals("so11", first.getId());
        assertEquals("Station sounds", first.getTitle());
        assertEquals(1300000011L, first.getThread().value().getValue());
        // The order is the one the stub gives for that sort, so the second item is sm9.
        assertEquals("sm9", ((VideoInfo) items.get(1)).getId());
    }

    @Test
    public void unknownLiveIdIsReportedAsObjectNotFound() throws Exception {
        start();
        // Both executors run tasks inline, so the future is done by the time fetchById returns;
        // the callback does nothing.
        Future future = new LiveByIdAsyncLoader(Runnable::run, Runnable::run).fetchById("lv999", done -> { });
        try {
            future.get();
            // Reached only if the lookup succeeds, which must not happen.
            fail();
        } catch (ExecutionException e) {
            // The error type is derived from the ExecutionException that wraps the failure.
            assertEquals(LiveByIdErrorType.OBJECT_NOT_FOUND, LiveByIdErrorType.fromException(e));
        }
    }
}
