/*
 * Shows ErrorDialog over a fully set-up MainActivity and presses its neutral button. One error
 * code is handed back to the caller's callback, while another finishes the activity without
 * calling back.
 */
package jp.solveren.android.boqz.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.device.ErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class ErrorDialogTest {

    private MainActivity activity;
    /**
     * Set only by the dialog's callback. It stays null when the callback never runs, which the
     * shutdown test relies on.
     */
    private ErrorCode answered;

    @Before
    public void setUp() {
        ShadowBuild.setModel("AFTM");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void showAndPressOk(ErrorCode code) {
        ErrorDialog dialog = new ErrorDialog(activity, result -> answered = result, code);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work that the click posted to the main looper before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void throughErrorHandsTheCodeToTheCaller() {
        showAndPressOk(ErrorCode.BOQZ_ERROR_WEBAPI_OBJECT_NOT_FOUND);
        assertEquals(ErrorCode.BOQZ_ERROR_WEBAPI_OBJECT_NOT_FOUND, answered);
        // Handing the code back leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shutdownErrorFinishesTheApp() {
        showAndPressOk(ErrorCode.BOQZ_ERROR_WEBAPI_UPDATE_REQUIRED);
        assertTrue(activity.isFinishing());
        assertEquals(null, answered);
    }
}
