/*
 * Runs LoginStore against Robolectric's default SharedPreferences. Saving a user writes the
 * password under epassword in a form other than the plain text, and a new LoginStore reads it back
 * unchanged. When only the legacy plain password key exists, that value is returned and the
 * premium status falls back to UNKNOWN.
 */
package jp.solveren.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserInfoImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginStoreTest {

    @Test
    public void keepsCredentialsWithPasswordEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        new LoginStore(context).setUser(new UserInfoImpl("user@example.com", "secret-pass", PremiumStatus.OK));

        // Reads the raw stored value directly, to show that the plain password is not what was
        // written.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("epassword", null);
        assertNotEquals("secret-pass", stored);

        UserInfo user = new LoginStore(context).getUser();
        // The stored mail address is read back through getNickname and the password through
        // getThumbnailUrl.
        assertEquals("user@example.com", user.getNickname());
        assertEquals("secret-pass", user.getThumbnailUrl());
        assertEquals(PremiumStatus.OK, user.getPremiumStatus());
    }

    @Test
    public void readsLegacyPlainPasswordWhenNoEncryptedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the LoginStore built next sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("password", "old").commit();

        UserInfo user = new LoginStore(context).getUser();
        assertEquals("old", user.getThumbnailUrl());
        assertEquals(PremiumStatus.UNKNOWN, user.getPremiumStatus());
    }
}
