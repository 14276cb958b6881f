/*
 * Robolectric tests of MainActivity on a device model set through ShadowBuild. A supported model
 * shows the browser, and an unsupported one shows a dialog whose dismissal finishes the activity.
 * The third test reaches the login screen through the stub page. It then drives focus with a
 * joystick event built by stick(). Each test sets the model before building the activity, so the
 * check made during setup already sees it.
 */
package jp.solveren.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.function.IntSupplier;

import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.ui.login.LoginFragment;
import jp.solveren.android.boqz.ui.player.PlayerPage;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubs.ShadowHostInputManager;
import stubs.page.ShadowPageWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class MainActivityTest {

    @Test
    public void supportedModelShowsTheBrowser() {
        ShadowBuild.setModel("AFTM");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof BrowserFragment);
        // With only the browser in the container, no other fragment has been recorded as current.
        assertNull(activity.currentFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unsupportedModelShowsTheUnavailableDialogAndFinishesOnDismiss() {
        ShadowBuild.setModel("SOME-PHONE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // The dialog reports its dismissal through a message on the main looper, so the looper
        // must run before finishing can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A joystick move of the stick to (0, y) from a game controller whose stick has a dead zone of 0.15. */
    private static MotionEvent stick(float y) {
        // Default pointer properties are enough for a single joystick pointer.
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // Only the Y axis is set, so X stays 0 and the move is straight up or down.
        coords.setAxisValue(MotionEvent.AXIS_Y, y);
        long now = SystemClock.uptimeMillis();
        // One pointer, no meta or button state, precision 1, device id 7 and the joystick source;
        // the id matches the device attached below.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {pointer},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0);
        // The device gives both axes a range of -1 to 1 with a flat of 0.15. A value of 1 is well
        // past that dead zone, and 0 is inside it.
        shadowOf(event).setDevice(InputDeviceBuilder.newBuilder().setId(7).setSources(InputDevice.SOURCE_JOYSTICK)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.15f, 0, 0)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.15f, 0, 0).build());
        return event;
    }

    @Test
    @Config(shadows = ShadowHostInputManager.class)
    public void heldStickMovesTheFocusDownAndRepeatsUntilCentered() throws Exception {
        ShadowBuild.setModel("AFTM");
        // In front, the activity's window has the input focus the controller's keys are sent to.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // Lets the stub page finish booting before the app is driven.
        ShadowPageWebView.settle();
        // Sound effects off (the page's setting), so no key waits for a sound still loading.
        SoundManager.getInstance().setEnabled(false);
        // Opening the login link through the stub page makes the app show its login fragment.
        ShadowPageWebView.page(((BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container)).getWebView())
                .navigate("boqz://login/");
        PlayerPage.await(() -> activity.currentFragment instanceof LoginFragment);
        // Reads the id of the focused view; it throws if nothing in the window has focus.
        IntSupplier focus = () -> activity.getWindow().getDecorView().findFocus().getId();
        // The mail or phone field holds the first focus.
        assertEquals(R.id.login_dialog_edit_mailtel, focus.getAsInt());

        // A full deflection of 1 is past the 0.15 dead zone, so it counts as a press down.
        activity.dispatchGenericMotionEvent(stick(1));
        // Waits until the focus has left the first field.
        PlayerPage.settle(() -> focus.getAsInt() != R.id.login_dialog_edit_mailtel);
        assertEquals(R.id.login_dialog_edit_password, focus.getAsInt());
        // Held past the repeat delay, a repeat moves it on; back at the center it stays.
        PlayerPage.settle(() -> focus.getAsInt() != R.id.login_dialog_edit_password);
        // A value of 0 is inside the dead zone, so the stick counts as released.
        activity.dispatchGenericMotionEvent(stick(0));
        // The repeat has already carried the focus from the password field on to the login button.
        assertEquals(R.id.login_dialog_button_login, focus.getAsInt());
        // Gives a second of wall-clock time in which any stray repeat would move the focus again.
        long end = System.currentTimeMillis() + 1000;
        PlayerPage.settle(() -> System.currentTimeMillis() > end);
        assertEquals(R.id.login_dialog_button_login, focus.getAsInt());
    }
}
