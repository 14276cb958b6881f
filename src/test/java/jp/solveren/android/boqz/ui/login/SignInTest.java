package jp.solveren.android.boqz.ui.login;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;


import jp.solveren.android.account.LoginStore;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.player.PlayerPage;
import jp.solveren.android.boqz.ui.player.live.LivePlayerFragment;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;
import jp.solveren.android.boqz.ui.webview.javascript.AbstractJsExecutor;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserInfoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.Stubs;
import stubs.page.ShadowPageWebView;

/**
 * Job 9: sign in through the login form (a wrong password first), and again from the stored
 * credentials at the next start; the player's own sign-in, after which the page plays the reserved
 * live again; a member's playlist of an unknown video opened after a live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class SignInTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // The error dialog on display is process-wide; one an earlier test left would hold off ours.
        if (ErrorDialog.getCurrent() != null) {
            ErrorDialog.getCurrent().dismissSilently();
        }
        ShadowBuild.setModel("AFTM");
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    /**
     * Builds MainActivity through its full setup, then lets the page web view settle so the
     * browser fragment has loaded before any navigation.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowPageWebView.settle();
    }

    private String sessionStorage(int key) throws Exception {
        // Reads a key through the proxy's main factory and waits up to 5 s for the page's answer.
        // String.valueOf turns a missing value into the text "null", so a comparison with "true"
        // simply fails instead of throwing.
        return String.valueOf(((AbstractJsExecutor) new StorageExecutorProxy().getFactory()).getString(key, null).get(5, SECONDS));
    }

    @Test
    public void rightPasswordInTheFormPutsTheSessionInThePageAndKeepsTheUser() throws Exception {
        start();
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        ShadowPageWebView.page(browser.getWebView()).navigate("boqz://login/");
        // The login route adds a second fragment over the browser, and index 1 is taken as the
        // form.
        PlayerPage.await(() -> activity.getFragmentManager().getFragments().size() > 1);
        LoginFragment form = (LoginFragment) activity.getFragmentManager().getFragments().get(1);
        assertEquals(View.VISIBLE, form.loginView.getVisibility());
        ((TextView) form.loginView.findViewById(R.id.login_dialog_edit_mailtel)).setText("hanako@example.jp");
        ((TextView) form.loginView.findViewById(R.id.login_dialog_edit_password)).setText("wrong");
        form.loginView.findViewById(R.id.login_dialog_button_login).performClick();
        // The wrong password gives an ErrorDialog whose message starts with the login-failed text.
        // It is dismissed so that it does not stay as the latest dialog during the second attempt.
        PlayerPage.await(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith(activity.getString(R.string.error_session_failed_login_failed)));
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) form.loginView.findViewById(R.id.login_dialog_edit_password)).setText("hanako-pass");
        form.loginView.findViewById(R.id.login_dialog_button_login).performClick();
        // The form fragment is removed once sign-in succeeds.
        PlayerPage.await(() -> !form.isAdded());

        // The page marks itself signed in on loggedIn only for a valid spSessionKey in its storage.
        assertEquals("true", sessionStorage(R.string.isLoggedIn));
        // This key is read from the fallback factory rather than the main one, and it only needs
        // to be present.
        assertNotNull(((AbstractJsExecutor) new StorageExecutorProxy().getFallbackFactory())
                .getString(R.string.nicoSessionKey, null).get(5, SECONDS));
        // As asserted here, the stored user keeps the mail as its display name and the password as
        // its thumbnail URL, with premium status OK.
        UserInfo user = new LoginStore(activity).getUser();
        assertEquals("hanako@example.jp", user.getDisplayName());
        assertEquals("hanako-pass", user.getThumbnailUrl());
        assertEquals(PremiumStatus.OK, user.getPremiumStatus());
    }

    @Test
    public void signInOnTheLivePlayersFormPlaysTheReservedLiveAgainForTheMember() throws Exception {
        // Every stream the shadow media player opens reports a length of 600000 ms and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        start();
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        ShadowPageWebView.page(browser.getWebView()).navigate("boqz://live/lv501");
        // Without a signed-in user, the live player shows the error with code LP02-03. The
        // fragment in front is kept so it can be compared with the player after sign-in.
        PlayerPage.await(() -> errorShown("(LP02-03)"));
        LivePlayerFragment guest = PlayerPage.front(activity, LivePlayerFragment.class);
        // Pressing the error's button leads to the player's own login form, which is awaited by
        // waiting for its login button to appear.
        ErrorDialog.getCurrent().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PlayerPage.await(() -> activity.findViewById(R.id.login_dialog_button_login) != null);
        ((TextView) activity.findViewById(R.id.login_dialog_edit_mailtel)).setText("taro@example.jp");
        ((TextView) activity.findViewById(R.id.login_dialog_edit_password)).setText("taro-pass");
        activity.findViewById(R.id.login_dialog_button_login).performClick();

        LivePlayerFragment player = PlayerPage.playing(activity, LivePlayerFragment.class);
        // Sign-in replaces the player with a new fragment that is still on lv501.
        assertNotSame(guest, player);
        assertEquals("lv501", player.playlist.getCurrentItem().getId());
        assertEquals("true", sessionStorage(R.string.isLoggedIn));
    }

    @Test
    public void memberOpeningAnUnknownVideoAfterALiveGetsTheNotFoundDialog() throws Exception {
        new LoginStore(RuntimeEnvironment.getApplication())
                .setUser(new UserInfoImpl("taro@example.jp", "taro-pass", PremiumStatus.OK));
        start();
        // Waits for the stored user's start-up sign-in before opening the live, so the error comes
        // for a member.
        PlayerPage.await(() -> "true".equals(sessionStorage(R.string.isLoggedIn)));
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        ShadowPageWebView.page(browser.getWebView()).navigate("boqz://live/lv503");
        PlayerPage.await(() -> errorShown("(LP02-61)"));
        ErrorDialog.getCurrent().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Pressing the button returns to the same browser fragment. Only then is the video opened,
        // so its error is the one checked.
        PlayerPage.await(() -> activity.getFragmentManager().findFragmentById(R.id.container) == browser);

        ShadowPageWebView.page(browser.getWebView()).navigate("boqz://video/sm98");
        PlayerPage.await(() -> errorShown("(VP02-42)"));
    }

    /**
     * Returns true only while a current error dialog is showing and its message contains the code.
     * Checking getCurrent for null first keeps polling from throwing before any dialog exists.
     */
    private static boolean errorShown(String code) {
        return ErrorDialog.getCurrent() != null && ErrorDialog.getCurrent().isShowing() && ((TextView) ErrorDialog.getCurrent()
                .findViewById(android.R.id.message)).getText().toString().contains(code);
    }

    @Test
    public void storedCredentialsSignInAgainAtStartWithoutTheForm() throws Exception {
        new LoginStore(RuntimeEnvironment.getApplication())
                .setUser(new UserInfoImpl("taro@example.jp", "taro-pass", PremiumStatus.OK));
        start();

        PlayerPage.await(() -> "true".equals(sessionStorage(R.string.isLoggedIn)));
        // Only the browser fragment is present, so no login form was added.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }
}
