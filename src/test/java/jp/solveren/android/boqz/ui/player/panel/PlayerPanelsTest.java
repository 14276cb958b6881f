/*
 * Robolectric tests that drive VideoControllPanelContainerView with key events and clicks the way
 * the video fragment does. A VideoPlayerControlPanelPresenter links the container to Screen, which
 * records what reaches the player, and PageStorage.answerScripts answers the page scripts. setUp
 * builds the container, attaches the presenter's model and view, then shows an sm9 detail and a
 * one-item playlist. Each test sends keys through press, which also advances the paused main
 * looper. The tests then read the container's package-visible fields (currentPanel, panels,
 * commentPanel, easyCommentPanel) together with the posted and scripts lists.
 */
package jp.solveren.android.boqz.ui.player.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.a.a.a.login.ResultCallback;
import jp.b.a.time.Timestamp;
import jp.ixvito.client.sdk.core.video.detail.VideoDetail;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.PageStorage;
import jp.solveren.android.boqz.api.easycomment.WordGroup;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.playlist.IndexedPlayList;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.player.PlayerPage;
import jp.solveren.android.boqz.ui.player.panel.easycomment.EasyCommentPanelView;
import jp.solveren.android.boqz.ui.player.panel.video.VideoControllPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.video.VideoPlayerControlPanelPresenter;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerControl;
import jp.solveren.android.boqz.video.VideoInfoImpl;

import org.b.a.identity.impl.StringValue;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The video panel container as the video fragment drives it, with the player screen replaced by a
 * recorder and the page answering the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerPanelsTest {

    /**
     * Every script sent to the page, in order, as collected by PageStorage.answerScripts; the
     * detail test inspects the first entry.
     */
    private final List<String> scripts = new ArrayList<String>();
    /**
     * What Screen receives, in arrival order: PlayList objects for playlist changes and
     * "comment/mode" strings for posts.
     */
    private final List<Object> posted = new ArrayList<Object>();
    private Activity activity;
    private VideoControllPanelContainerView container;

    /** The player screen: records what the panels hand to it. */
    private class Screen implements VideoPlayerControl {
        /**
         * Both changePlayList overloads record only the playlist and drop the tags, so the
         * assertions cannot tell the two calls apart.
         */
        public void changePlayList(PlayList item) { posted.add(item); }
        public void changePlayList(PlayList item, List<Object> tags) { posted.add(item); }
        /**
         * Joins the comment and the mode with a slash, so posting "nice" in NORMAL mode records
         * "nice/NORMAL", which is the value checked in typedCommentReachesThePlayerScreen.
         */
        public void postComment(String comment, OperationMode mode) { posted.add(comment + "/" + mode); }
        public CommentDisplayMode switchCommentDisplayMode() { return CommentDisplayMode.NONE; }
        public void stopSeek() { }
        public void addToMylist(ResultCallback callback) { }
        public void pause(boolean animation) { }
        public void resume(boolean animation) { }
        public void startSeek(boolean forward) { }
        public void resetItems() { }
        public boolean toggleRepeat() { return false; }
    }

    /**
     * Builds one related-video item in the JSON shape the page answer carries; only id, title
     * ("title " + id) and thumbnail URL vary with the id, and every other field is fixed.
     */
    private static JSONObject video(String id) throws Exception {
        return new JSONObject().put("type", "video").put("id", id).put("title", "title " + id).put("description", "")
                .put("thumbnailUrl", "http://localhost:1/" + id).put("viewCount", 1).put("isDeleted", false)
                .put("lengthInSeconds", 3).put("thumbnailLargeUrl", "").put("myListCount", 0).put("recommendTag", "")
                .put("thread", new JSONObject().put("id", 1)).put("firstRetrieve", "2026-01-01T00:00:00+0900")
                .put("uploadTime", "2026-01-01T00:00:00+0900");
    }

    @Before
    public void setUp() throws Exception {
        // Only scripts that mention GADGET_VIDEO_BY_RELATED_V2 get an answer, with items sm9, sm20
        // and sm21; every other script gets null. sm9 is also the current video, and the detail
        // test expects only sm20 and sm21 back.
        PageStorage.answerScripts(scripts, script -> script.contains("GADGET_VIDEO_BY_RELATED_V2")
                ? new JSONObject().put("items", new JSONArray().put(video("sm9")).put(video("sm20")).put(video("sm21")))
                : null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new VideoControllPanelContainerView(activity);
        activity.setContentView(container);
        VideoPlayerControlPanelPresenter presenter = new VideoPlayerControlPanelPresenter();
        // The model is Screen, so panel actions that the presenter forwards end up in posted.
        presenter.attachModel(new Screen());
        presenter.attachView(container);
        // The comment panel and its post button are enabled here so that
        // typedCommentReachesThePlayerScreen can reach the post controls.
        container.setCommentPanelVisible(true);
        container.setCommentPostButtonState(true);

        // The detail shown in the info panel: video sm9, 90 seconds long, first retrieved at epoch
        // millisecond 0.
        VideoDetail video = new VideoDetail(StringValue.of("sm9"));
        video.setTitle("Trains");
        video.setDescription("About trains");
        video.setViewCount(5L);
        video.setLength(90L);
        video.setFirstRetrieve(Timestamp.ofMillis(0));
        container.showMessage(video);
        // The current playlist entry uses the same id sm9 as the detail above, and its description
        // holds a URL.
        VideoInfoImpl current = new VideoInfoImpl();
        current.setId("sm9");
        current.setTitle("sm9");
        current.setDescription("http://localhost:1/sm9");
        // A one-item IndexedPlayList positioned at index 0, with an empty second list.
        container.setCommentList(new IndexedPlayList("list", new ArrayList(Arrays.asList(current)), 0), new ArrayList());
    }

    /**
     * Returns only whether the ACTION_DOWN event was handled; the ACTION_UP result is ignored.
     */
    private boolean press(int keyCode) {
        boolean handled = container.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        container.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // The playlist slides for a moment after each move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return handled;
    }

    @Test
    public void upKeyCyclesInfoPlaylistAndPlayerPanelsThenCloses() {
        // Records currentPanel after each of four UP presses.
        List<Object> shown = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_DPAD_UP);
            shown.add(container.currentPanel);
        }

        // Three UP presses step through panels 0, 1 and 2, and the fourth closes them, leaving
        // null.
        assertEquals(Arrays.asList(container.panels.get(0), container.panels.get(1), container.panels.get(2), null), shown);
        // With every panel closed, RIGHT opens panel 1, not panel 0.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(container.panels.get(1), container.currentPanel);
    }

    @Test
    public void typedCommentReachesThePlayerScreen() {
        // The DOWN press comes first. The comment post button is then clicked, "nice" is typed
        // into panel_comment_edit and panel_comment_post is clicked.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        container.findViewById(R.id.video_panel_player_button_comment_post).performClick();
        ((EditText) container.findViewById(R.id.panel_comment_edit)).setText("nice");
        container.findViewById(R.id.panel_comment_post).performClick();

        assertEquals(Arrays.asList("nice/NORMAL"), posted);
        // After the post, the comment panel is no longer visible.
        assertTrue(container.commentPanel.getVisibility() != View.VISIBLE);
    }

    @Test
    public void easyCommentInsertsThePickedWordWhenLongerWordsAreLeftOut() {
        // A single row: one word too long for the comment, then "wow" and "lol".
        container.setEasyCommentWordsList(Arrays.asList(Arrays.asList(
                new WordGroup("a word far too long to fit in the comment", null),
                new WordGroup("wow", null), new WordGroup("lol", null))));
        // The FUNCTION key activates the easy comment panel.
        press(KeyEvent.KEYCODE_FUNCTION);
        EasyCommentPanelView easy = container.easyCommentPanel;
        assertTrue(easy.isActive());

        press(KeyEvent.KEYCODE_DPAD_LEFT);

        // One LEFT press puts "lol" in the edit field; per the test name, this holds while the
        // overlong word is left out of the row.
        assertEquals("lol", ((EditText) easy.findViewById(R.id.panel_easy_comment_edit)).getText().toString());
    }

    @Test
    public void detailPanelListsRelatedVideosAndPlaysThePickedOne() throws Exception {
        press(KeyEvent.KEYCODE_DPAD_UP);
        container.findViewById(R.id.panel_info_text_detail).performClick();
        AbstractInfoDetailPanelView detail = ((AbstractInfoControlPanelView) container.panels.get(0)).detailPanel;
        // The related list arrives through the page script answer, so settle waits until the
        // detail panel's playlist is set.
        PlayerPage.settle(() -> detail.getPlayList() != null);

        List<String> ids = new ArrayList<String>();
        for (Object item : detail.getPlayList().getItems()) {
            ids.add(((PlayListItem) item).getId());
        }
        // sm9, the video on screen, is not in the related list.
        assertEquals(Arrays.asList("sm20", "sm21"), ids);
        // The first script carries the quoted request id and the current video id sm9.
        assertTrue(scripts.get(0).contains("'GADGET_VIDEO_BY_RELATED_V2'") && scripts.get(0).contains("sm9"));

        // The user moves down the list onto the second video and presses the centre key.
        ((ViewGroup) detail.findViewById(R.id.panel_info_rotatable)).findViewById(1).requestFocus();
        // Focus sits on the child with id 1, the second related video, before the centre key is
        // pressed.
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        // The first thing posted is the new PlayList, and its current item is the picked video
        // sm21.
        assertEquals("sm21", ((PlayList) posted.get(0)).getCurrentItem().getId());
    }
}
