/*
 * Drives MainActivity under Robolectric with BoqzApplication through several flows. These are an
 * upgrade check shown first, the registration dialog reached from the login form, a lost network
 * during playback, and the register notices shown during playback to a member and to a guest.
 * Helpers from the stubs package are started before each test and stopped after it; PlayerPage is
 * used to wait on conditions. start() sets the device model before building the activity, and the
 * tests show that one model opens UpgradeCheckFragment first while the other opens
 * BrowserFragment.
 */
package jp.solveren.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;


import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialIntroductionDialog;
import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;
import jp.solveren.android.boqz.ui.dialog.register.premium.VideoPremiumRegisterDialog;
import jp.solveren.android.boqz.ui.login.LoginFragment;
import jp.solveren.android.boqz.ui.player.PlayerPage;
import jp.solveren.android.boqz.ui.upgradecheck.UpgradeCheckFragment;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;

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
import stubs.page.MenuPage;
import stubs.page.ShadowPageWebView;

/** Jobs 8, 10, 11 and 20: upgrade check, registration dialog, network loss while playing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class DialogJobsTest {

    /**
     * Activity built by start(); each test calls start before using it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Stubs.start here and Stubs.stop in tearDown bracket every test.
        Stubs.start();
        // The error dialog on display is process-wide; one an earlier test left would hold off ours.
        if (ErrorDialog.getCurrent() != null) {
            ErrorDialog.getCurrent().dismissSilently();
        }
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private void start(String model) throws Exception {
        // The model is set before the build so the activity sees it during setup.
        ShadowBuild.setModel(model);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle runs after setup so that the checks see the page web view after its pending work.
        ShadowPageWebView.settle();
    }

    private Object front() {
        // The fragment currently held in the container view, which shows what the activity put in
        // front.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void upgradeCheckOnAnAustbComesFirstThenTheMenuWithTheLoginKept() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication());
        // An activation flag and stored credentials are written first, so the test can check what
        // the upgrade exit clears and what it keeps.
        prefs.edit().putBoolean("already_activated", true).putString("mailaddress", "taro@example.jp")
                .putString("password", "taro-pass").commit();
        start("SMARTTVBOX");
        assertTrue(front() instanceof UpgradeCheckFragment);

        activity.findViewById(R.id.upgrade_dialog_button_exit).performClick();
        ShadowPageWebView.settle();

        assertTrue(activity.getFragmentManager().getFragments().get(0) instanceof BrowserFragment);
        // Leaving the upgrade dialog removes the activation flag but keeps the stored mail
        // address.
        assertFalse(prefs.contains("already_activated"));
        assertEquals("taro@example.jp", prefs.getString("mailaddress", ""));
    }

    @Test
    public void registerOnTheLoginFormShowsTheQrCodeAndSendsTheMailUrlThePageGave() throws Exception {
        start("AFTM");
        BrowserFragment browser = (BrowserFragment) front();
        // Navigating to the login URL on the page brings up LoginFragment; await then polls until
        // the register button is visible.
        ShadowPageWebView.page(browser.getWebView()).navigate("boqz://login/");
        PlayerPage.await(() -> activity.currentFragment instanceof LoginFragment
                && activity.findViewById(R.id.login_dialog_button_register).isShown());

        activity.findViewById(R.id.login_dialog_button_register).performClick();
        PlayerPage.await(() -> ShadowDialog.getLatestDialog() instanceof NormalRegisterDialog);
        NormalRegisterDialog dialog = (NormalRegisterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-null bitmap in the qr_code view shows that the QR code was drawn.
        assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_code)).getDrawable()).getBitmap());

        dialog.findViewById(R.id.dialog_normal_register_text_register_from_tv).performClick();
        // Waits until the page has been sent sendMailRegister with the URL the page supplied;
        // after that the dialog is closed.
        PlayerPage.await(() -> MenuPage.notifications().contains(
                "sendMailRegister('http://www.solveren.jp:18080/account/register?sec=login&via=mail')"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkLossWhilePlayingOnAnAustbShowsTheReloadThatReturnsToTheMenu() throws Exception {
        // A 600000 ms medium keeps playback running when the network is dropped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        start("SMARTTVBOX");
        new PlayerPage();
        PlayerPage.play(activity, "sm9");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast is delivered when the main looper is
        // idled, and the error dialog appears.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        ErrorDialog dialog = ErrorDialog.getCurrent();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The neutral button of the error dialog is pressed; after the looper runs, the activity
        // has no current fragment.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.currentFragment);
    }

    @Test
    public void regularMemberPlayingAVideoGetsThePremiumDialogFromTheNotice() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        start("AFTM");
        PlayerPage page = new PlayerPage();
        // A member is stored and playIndex is set to 1 in the page session before the video URL is
        // handed to the activity.
        page.storeMember();
        page.session.values.put(R.string.playIndex, 1);
        activity.onVideoUrl("sm10");
        PlayerPage.settle(() -> activity.findViewById(R.id.notify_register_introduction_button) != null);

        View notice = activity.findViewById(R.id.notify_register_introduction_button);
        // A DPAD_CENTER key-down on the notice opens the dialog.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        PlayerPage.settle(() -> ShadowDialog.getLatestDialog() instanceof VideoPremiumRegisterDialog);

        VideoPremiumRegisterDialog dialog = (VideoPremiumRegisterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_code)).getDrawable()).getBitmap());
        // The page's script log must contain the premium dialog check.
        PlayerPage.settle(() -> page.scripts.toString().contains("GADGET_CHECK_PREMIUM_DIALOG"));
        assertTrue(page.scripts.toString().contains("GADGET_CHECK_PREMIUM_DIALOG"));
    }

    @Test
    public void guestGoesFromTheTrialNoticeThroughTheTrialDialogToRegistration() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        start("AFTM");
        PlayerPage page = new PlayerPage();
        // No member is stored here, so the notice is the guest one.
        activity.onVideoUrl("sm9");
        PlayerPage.settle(() -> activity.findViewById(R.id.notify_register_introduction_button) != null);

        activity.findViewById(R.id.notify_register_introduction_button)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        PlayerPage.settle(() -> ShadowDialog.getLatestDialog() instanceof TrialIntroductionDialog);
        TrialIntroductionDialog trial = (TrialIntroductionDialog) ShadowDialog.getLatestDialog();
        assertTrue(trial.isShowing());
        // The page's script log must contain the introduction dialog check.
        PlayerPage.settle(() -> page.scripts.toString().contains("GADGET_CHECK_INTRODUCTION_DIALOG"));
        assertTrue(page.scripts.toString().contains("GADGET_CHECK_INTRODUCTION_DIALOG"));

        // The register button closes the trial dialog and opens NormalRegisterDialog in its place.
        trial.findViewById(R.id.dialog_introduction_button_register).performClick();
        PlayerPage.settle(() -> ShadowDialog.getLatestDialog() instanceof NormalRegisterDialog);
        NormalRegisterDialog register = (NormalRegisterDialog) ShadowDialog.getLatestDialog();
        assertFalse(trial.isShowing());
        assertTrue(register.isShowing());
    }
}
