/*
 * Tests of the live playlist's timed refresh. The first test opens a live link on the menu page
 * inside the whole app and checks that the live player fragment's playItems begin with the
 * GADGET_LIVE_BY_TAG request. The second test builds LivePlayListControlPanelView on its own,
 * gives it an on-air item and two LiveListRequests, stops its timer and runs refreshPlayList twice
 * by hand. Between rounds it pumps the main looper until the listener has recorded a PlayList for
 * the round, then checks the script count and the merged order.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.boqz.PageStorage;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.live.LiveInfoImpl;
import jp.solveren.android.boqz.live.LiveListRequest;
import jp.solveren.android.boqz.playlist.ApiRequest;
import jp.solveren.android.boqz.playlist.IndexedPlayList;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.player.PlayerPage;
import jp.solveren.android.boqz.ui.player.live.LivePlayerFragment;
import jp.solveren.android.boqz.ui.player.panel.EasyCommentPanelListener;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.Stubs;
import stubs.page.ShadowPageWebView;

/**
 * The live playlist's timed refresh: the stored list requests are fetched from the page again,
 * the reserved list first, and merged around the programme on air; a live opened from the menu
 * page brings the request of the list it was picked from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LivePlayListRefreshTest {

    /**
     * Every script sent to the page across both refresh rounds.
     */
    private final List<String> scripts = new ArrayList<String>();
    /**
     * Each PlayList passed to onItemChanged; one entry per completed refresh round.
     */
    private final List<PlayList> refreshed = new ArrayList<PlayList>();

    /**
     * Builds one on-air live item in the page's JSON shape; only id, title and thumbnail URL vary
     * with the id.
     */
    private static JSONObject live(String id) throws Exception {
        return new JSONObject().put("type", "live").put("id", id).put("title", id).put("description", "")
                .put("thumbnailUrl", "http://localhost:1/" + id).put("pictureUrl", "").put("userId", "1")
                .put("isOnair", true).put("isComingSoon", false).put("isClosed", false).put("secondsToOpen", 0)
                .put("providerType", "official").put("isCommunityOnly", false).put("isTimeshiftEnable", false)
                .put("isHiddenViewCount", false).put("isHiddenCommentCount", false).put("isHighQuality", false)
                .put("openTime", "2026-01-01T00:00:00+0900").put("startTime", "2026-01-01T00:00:00+0900");
    }

    @Test
    @Config(application = BoqzApplication.class)
    public void liveOpenedFromTheMenuPageArmsTheRefreshOfTheListItWasPickedFrom() throws Exception {
        MainActivity activity = PlayerPage.startOnFireTv(600000);
        try {
            ShadowPageWebView.settle();
            // Follows a live link for lv504 from the menu page; the fragment then playing is read
            // below.
            ShadowPageWebView.page(PlayerPage.front(activity, BrowserFragment.class).getWebView()).navigate("boqz://live/lv504");
            // The requests the panel's refresh runs on, as the player read them from the page.
            List requests = PlayerPage.playing(activity, LivePlayerFragment.class).playItems;
            assertEquals("GADGET_LIVE_BY_TAG", ((ApiRequest) requests.get(0)).getId());
        } finally {
            // Closing the activity and stopping Stubs in finally keeps a failed assertion from
            // leaving them running for later tests.
            PlayerPage.close(activity);
            Stubs.stop();
        }
    }

    @Test
    public void eachRefreshFetchesTheReservedListAgainAndMergesAroundTheCurrentProgramme() throws Exception {
        PageStorage.initializeMember();
        // The reserved request is answered with lv2 and lv3, and any other request with lv3 and
        // lv4. lv3 is in both answers but appears once in the expected merge.
        PageStorage.answerScripts(scripts, script -> new JSONObject().put("items",
                script.contains("'GADGET_LIVE_BY_RESERVED'") ? new JSONArray().put(live("lv2")).put(live("lv3"))
                : new JSONArray().put(live("lv3")).put(live("lv4"))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayListControlPanelView panel = new LivePlayListControlPanelView(activity);
        activity.setContentView(panel);
        panel.setListener(new EasyCommentPanelListener() {
            public void onItemChanged(PlayList item) { refreshed.add(item); }
            public void setItemList(PlayList playList, List pending) { }
            public void resetItems() { }
            public void onPost(String comment) { }
            public void onTextSubmitted(String text) { }
        });
        LiveInfoImpl current = new LiveInfoImpl();
        current.setId("lv1");
        current.setTitle("lv1");
        current.setPictureUrl("");
        current.setThumbnailUrl("http://localhost:1/lv1");
        // lv1 is on air at index 0, and the requests are listed tag first, then reserved.
        panel.setPlayList(new IndexedPlayList("on air", new ArrayList(Arrays.asList(current)), 0), new ArrayList(Arrays.asList(
                new LiveListRequest("GADGET_LIVE_BY_TAG", new JSONObject().put("tag", "cooking")),
                new LiveListRequest("GADGET_LIVE_BY_RESERVED", new JSONObject()))));
        // Stopping the timer means only the two explicit refreshPlayList calls run, so the script
        // counts match the rounds.
        panel.timer.stop();

        // Round r waits until refreshed holds r entries. It tries up to 300 passes, each idling
        // the looper and sleeping 10 ms, because the answers arrive in real time.
        for (int round = 1; round <= 2; round++) {
            panel.refreshPlayList();
            for (int i = 0; i < 300 && refreshed.size() < round; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }

        // The reserved list is fetched again on every round, so two rounds give two reserved
        // scripts.
        assertEquals(2, scripts.stream().filter(s -> s.contains("'GADGET_LIVE_BY_RESERVED'")).count());
        List<String> ids = new ArrayList<String>();
        for (Object item : refreshed.get(1).getItems()) {
            ids.add(((PlayListItem) item).getId());
        }
        // The second round's list holds the on-air lv1 first, then lv2 and lv3 from the reserved
        // answer, then lv4; lv3 from the tag answer is not repeated.
        assertEquals(Arrays.asList("lv1", "lv2", "lv3", "lv4"), ids);
        // Index 0 keeps the on-air programme current after the merge.
        assertEquals(0, refreshed.get(1).getIndex());
    }
}
