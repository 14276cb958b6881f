/*
 * Tests of the deep-link handler. view() first checks that the manifest resolves a VIEW intent to
 * URLHandlerActivity, then builds that activity with the intent. An accepted link finishes the
 * handler and starts MainActivity, with the id, type and query passed as extras keyed by string
 * resources. A rejected link shows the error dialog and leaves the handler open.
 */
package jp.solveren.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deep links: a VIEW intent, routed by the manifest, becomes a play target handed to MainActivity,
 * or the error dialog for a URL the parser rejects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class URLHandlerActivityTest {

    /**
     * Used to resolve intents, read the queue of started activities and look up extra keys.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private URLHandlerActivity view(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The manifest routes the link to this activity.
        assertEquals(URLHandlerActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Setup runs creation, which is where the intent is handled.
        return Robolectric.buildActivity(URLHandlerActivity.class, intent).setup().get();
    }

    @Test
    public void videoAndLiveLinksStartMainActivityWithTheirTarget() {
        // Finishing shows that the link was handed off.
        assertTrue(view("http://www.solveren.jp/watch/sm9?from=30").isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sm9", started.getStringExtra(app.getString(R.string.autoPlayId)));
        assertEquals("video", started.getStringExtra(app.getString(R.string.autoPlayType)));
        // The query is passed with a leading ampersand: ?from=30 becomes &from=30.
        assertEquals("&from=30", started.getStringExtra(app.getString(R.string.autoPlayQuery)));

        // The short link form with an lv id yields the live type.
        view("http://nico.ms/lv501");
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("lv501", started.getStringExtra(app.getString(R.string.autoPlayId)));
        assertEquals("live", started.getStringExtra(app.getString(R.string.autoPlayType)));
    }

    @Test
    public void rejectedLinkShowsTheErrorDialog() {
        URLHandlerActivity activity = view("nico://mylist/1");
        // Nothing was started for the rejected link.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
