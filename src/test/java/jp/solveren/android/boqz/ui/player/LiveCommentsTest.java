package jp.solveren.android.boqz.ui.player;

import static org.junit.Assert.assertTrue;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.ui.player.live.LivePlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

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
        activity = PlayerPage.startOnFireTv(-1);
        page = new PlayerPage();
        page.storeMemberWithLiveProgramme();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    @Test
    public void typedCommentComesBackFromTheRoomOntoTheCommentLayer() throws Exception {
        activity.onLiveUrl("lv501");
        LivePlayerFragment player = PlayerPage.playing(activity, LivePlayerFragment.class);

        player.postComment("hello live", OperationMode.NORMAL);
        PlayerPage.playUntil(player, () -> PlayerPage.shown(player).contains("hello live"));

        assertTrue(PlayerPage.shown(player).toString(), PlayerPage.shown(player).contains("hello live"));
    }
}
