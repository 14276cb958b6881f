/*
 * Checks how DeviceConfig builds the login session from page storage. Member data comes from a
 * session PageStorage nested in the local one, and a non-member gets the stored unique id.
 * setSession writes new keys back to both stores, and the endpoint string comes out the same under
 * a locale that uses a decimal comma. Each test writes storage values, then calls the static
 * DeviceConfig.initialize and drains the main looper before reading the session.
 */
package jp.solveren.android.boqz.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import jp.a.a.a.login.LoginOutcome;
import jp.solveren.android.app.R;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.PageStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceConfigSessionTest {

    private PageStorage local;
    private PageStorage session;
    private DeviceConfig device;

    @Before
    public void setUp() {
        ShadowBuild.setModel("AFTM");
        local = new PageStorage();
        // The session store hangs off the local one, so initialize receives only local and reaches
        // session through it.
        session = local.session = new PageStorage();
        // uniqueId becomes the non-member id when isLoggedIn is false.
        local.values.put(R.string.uniqueId, "u1");
        device = new DeviceConfig(RuntimeEnvironment.getApplication(), local);
    }

    /**
     * The user JSON id 5 is expected back as the user id. The user session key sits in local and
     * the API session key in session.
     */
    private void load(boolean loggedIn) throws Exception {
        session.values.put(R.string.isLoggedIn, loggedIn);
        session.values.put(R.string.user, new JSONObject(
                "{\"id\":5,\"nickname\":\"n\",\"thumbnailUrl\":\"t\",\"isUserPremium\":true}"));
        local.values.put(R.string.nicoSessionKey, "nk");
        session.values.put(R.string.spSessionKey, "sk");
        // initialize is static and is given only the local store, yet the test reads the result
        // through the instance built in setUp, so what it loads is shared with that instance.
        DeviceConfig.initialize(local);
        // Loading completes through the main looper, so it is drained before the session is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberSessionIsLoadedFromPageStorage() throws Exception {
        load(true);
        LoginOutcome outcome = device.getSession();
        assertEquals(5L, outcome.getUserId());
        assertEquals("nk", outcome.getUserSession());
        assertEquals("sk", outcome.getApiSession());
        assertTrue(outcome.isLoggedIn());
    }

    @Test
    public void nonmemberGetsItsUniqueId() throws Exception {
        load(false);
        // For a non-member the session is an ErrorInfo whose message is the unique id.
        assertEquals("u1", ((ErrorInfo) device.getSession()).getMessage());
        assertEquals("u1", device.getNonmemberId());
    }

    @Test
    public void newLoginKeysAreKeptAndStoredUnderTheirOwnNames() throws Exception {
        load(true);
        device.setSession(new SimpleResponseInfo(5, "nk2", "sk2", true));
        // Storage writes are posted to the main looper, so it is drained before the stores are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nk2", device.getSession().getUserSession());
        assertEquals("sk2", device.getSession().getApiSession());
        // Each key goes to its own store: nicoSessionKey to local and spSessionKey to session.
        assertEquals("nk2", local.values.get(R.string.nicoSessionKey));
        assertEquals("sk2", session.values.get(R.string.spSessionKey));
    }

    @Test
    public void configIsBuiltUnderALocaleThatWritesADecimalComma() {
        // The default locale is JVM-wide state, so it is restored in finally for later tests.
        java.util.Locale given = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // Under GERMANY a locale-aware format would write 0,00, so requiring 0.00 checks that
            // the number is formatted independently of the default locale.
            assertTrue(new DeviceConfig(RuntimeEnvironment.getApplication(), local).getEndpoint().contains("0.00"));
        } finally {
            java.util.Locale.setDefault(given);
        }
    }
}
