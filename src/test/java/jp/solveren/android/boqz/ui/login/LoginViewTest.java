/*
 * Checks that LoginView refuses a sign-in when the mail field is empty. With only a password
 * typed, pressing login shows an alert with the no-mail message and starts no login task.
 */
package jp.solveren.android.boqz.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class LoginViewTest {

    @Test
    public void emptyMailFieldIsRefused() {
        ShadowBuild.setModel("AFTM");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inflates the login layout without a parent and takes the view with id login from it, so
        // the form is tested without being attached to the activity's screen.
        LoginView view = (LoginView) LayoutInflater.from(activity)
                .inflate(R.layout.login_fragment, null).findViewById(R.id.login);
        ((TextView) view.findViewById(R.id.login_dialog_edit_password)).setText("secret");

        view.findViewById(R.id.login_dialog_button_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login_dialog_no_mailtel),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A null loginTask shows that the click stopped before any sign-in request began.
        assertNull(view.loginTask);
    }
}
