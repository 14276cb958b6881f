/*
 * Checks the live panel's register button against a page bridge answered through
 * PageStorage.answerScripts. Each script the panel sends is recorded in scripts. The answer
 * function returns JSON for the profile and community-info calls and null for any other call. The
 * test builds a bare activity with a toast container and the live panel container, wires a
 * presenter to a do-nothing player and that container, and shows a community programme. It then
 * moves focus down, clicks register and steps the looper until the register call appears.
 * Community info must have been the first call, and exactly one register call must name community
 * 201 and the session key.
 */
package jp.solveren.android.boqz.ui.player.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.community.CommunityImpl;
import jp.almenex.live.sdk.core.chat.program.ProgramModel;
import jp.b.a.time.Timestamp;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.PageStorage;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.ui.player.live.LiveConfirmListener;
import jp.solveren.android.boqz.ui.player.panel.live.LiveControllPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.live.LivePlayerPanelPresenter;
import jp.solveren.android.boqz.ui.toast.ToastContainer;

import org.b.a.identity.impl.LongValue;
import org.b.a.identity.impl.StringValue;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The register button of the live player panel on a community programme, with member Taro signed
 * in through the page storage and the page answering the gadget calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommunityJoinTest {

    /**
     * Filled in order with the text of each script the page is asked to run; settleUntilJoinCall
     * and the asserts read it.
     */
    private final List<String> scripts = new ArrayList<String>();

    /**
     * The presenter needs a player, but this test only looks at page scripts, so every call is
     * ignored. The display-mode switch reports NONE.
     */
    private static class Player implements LiveConfirmListener {
        public void onConfirm() { }
        public void changePlayList(PlayList item) { }
        public void changePlayList(PlayList item, List<Object> tags) { }
        public void postComment(String comment, OperationMode mode) { }
        public CommentDisplayMode switchCommentDisplayMode() { return CommentDisplayMode.NONE; }
    }

    /**
     * Idles the main looper at most 300 times with a 10 ms real sleep after each, about 3 s in
     * all. It stops as soon as any recorded script holds the quoted register gadget name. If the
     * call never comes, it returns quietly and the asserts fail.
     */
    private void settleUntilJoinCall() throws InterruptedException {
        for (int i = 0; i < 300 && !scripts.toString().contains("'GADGET_COMMUNITY_REGISTER_AUTOMATICALLY'"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void registerButtonJoinsTheCommunityWithTheSessionKey() throws Exception {
        PageStorage.initializeMember();
        // The profile call answers as user 1001, and the community-info call answers with
        // community 201 owned by that user and set to auto approval. Every other call gets null.
        PageStorage.answerScripts(scripts, script -> script.contains("'GADGET_USER_PROFILES'") ? new JSONObject()
                .put("id", 1001).put("nickname", "Taro").put("thumbnailUrl", "t")
                : !script.contains("'GADGET_COMMUNITY_INFO'") ? null : new JSONObject()
                .put("id", 201).put("name", "Cooking Club").put("description", "").put("isPublic", true)
                .put("globalId", "co201").put("thumbnailUrl", "http://localhost:1/co201")
                .put("thumbnailSmallUrl", "").put("communityType", "normal").put("ownerId", 1001)
                .put("domain", "co201").put("userCount", 12).put("createTime", "2026-01-01T00:00:00+0900")
                .put("updateTime", "2026-01-01T00:00:00+0900").put("level", 3).put("isOfficial", false)
                .put("isAutoApproval", true).put("userMax", 100).put("nextLevelCount", 1)
                .put("isPublicProfile", true));

        // A plain activity is enough, since the panel container and presenter are built and wired
        // by hand below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ToastContainer(activity, null);
        LiveControllPanelContainerView container = new LiveControllPanelContainerView(activity);
        activity.setContentView(container);
        LivePlayerPanelPresenter presenter = new LivePlayerPanelPresenter();
        presenter.setPlayer(new Player());
        presenter.setView(container);
        ProgramModel program = new ProgramModel(StringValue.of("lv501"));
        program.setTitle("Cooking live");
        program.setDescription("");
        program.setStartTime(Timestamp.ofMillis(0));
        program.setLiveStatus(ProgramStatus.ON_AIR);
        program.setHiddenViewCount(false);
        program.setHiddenCommentCount(false);
        program.setProviderType(CommunityType.COMMUNITY);
        program.setCommunity(new CommunityImpl(LongValue.of(201L)));
        // An on-air programme of provider type COMMUNITY that points at community 201, whose info
        // the page answers above.
        container.showMessage(program);

        // The key goes straight to the container rather than through the activity, and the
        // register button is then clicked by id.
        container.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        container.findViewById(R.id.live_panel_player_button_register).performClick();
        settleUntilJoinCall();

        // Community info has to be requested before anything else the panel sends.
        assertTrue(scripts.get(0).contains("'GADGET_COMMUNITY_INFO'"));
        assertEquals(1, scripts.stream().filter(s -> s.contains("'GADGET_COMMUNITY_REGISTER_AUTOMATICALLY'")
                && s.contains("201") && s.contains("sp-key")).count());
    }
}
