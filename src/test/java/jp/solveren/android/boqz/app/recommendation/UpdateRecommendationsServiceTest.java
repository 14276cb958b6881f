/*
 * Runs the home-screen recommendation flow under Robolectric: a boot broadcast must schedule an
 * alarm for UpdateRecommendationsService, and running that service posts one notification per
 * picked item. Tapping a notification opens MainActivity with autoplay extras, and its background
 * image URI must be readable through the content resolver. The Stubs server supplies the items and
 * is started before and stopped after each test. The build properties set in setUp are the ones
 * the test needs the app to recognise before it posts anything.
 */
package jp.solveren.android.boqz.app.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import stubs.Stubs;

/**
 * Home-screen recommendations: the boot broadcast schedules the update service, which posts one
 * notification per picked item of the stand-in with its background served by the provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class UpdateRecommendationsServiceTest {

    /**
     * The BoqzApplication instance Robolectric creates from the Config annotation.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // An Android TV ("AT") device the app runs on: model, build and brand match AQUOS_AT.
        ShadowBuild.setModel("AQUOS-4T");
        ShadowBuild.setProduct("lc_50");
        ShadowBuild.setBrand("SHARP");
        // The local server must be running before the service makes requests; it is stopped in
        // tearDown so each test gets a fresh one.
        Stubs.start();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    @Test
    public void bootSchedulesTheServiceWhichPostsOneNotificationPerPickedItem() throws Exception {
        // setPackage makes the broadcast explicit, so it reaches the app's own boot receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // The receiver runs on the main looper, and draining it lets the alarm be scheduled before
        // the AlarmManager shadow is read.
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's PendingIntent holds the service intent, and checking its component proves
        // the boot receiver targets the update service.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UpdateRecommendationsService.class.getName(), service.getComponent().getClassName());

        // handleIntent runs the service's work on the test thread, so every notification has been
        // posted when it returns.
        Robolectric.buildIntentService(UpdateRecommendationsService.class, service).create().handleIntent();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        List<String> titles = new ArrayList<>();
        Notification live = null;
        for (Notification n : posted) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
            // Every posted notification must carry a large icon.
            assertNotNull(n.getLargeIcon());
            // Keeps the notification titled with the live stream for the tap and background checks
            // below.
            live = "Night train live".equals(titles.get(titles.size() - 1)) ? n : live;
        }
        // Picked lives lv501 and lv502 (both on air) and picked videos sm9 and so11.
        assertEquals(4, posted.size());
        assertTrue(titles.containsAll(List.of("Cooking live", "Night train live", "Morning train ride", "Station sounds")));

        // Sending the content intent acts as the user's tap, and the activity it starts is then
        // read from the application shadow.
        live.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The extra keys are string resources, so the test reads them through getString as the app
        // does.
        assertEquals("lv502", opened.getStringExtra(app.getString(R.string.autoPlayId)));
        assertEquals("live", opened.getStringExtra(app.getString(R.string.autoPlayType)));

        // The background image URI is served by the app's content provider, and reading one byte
        // from it proves the provider returns data.
        String background = live.extras.getString(Notification.EXTRA_BACKGROUND_IMAGE_URI);
        // Left open: closing a descriptor needs java.io opened to Robolectric on this JDK.
        ParcelFileDescriptor served = app.getContentResolver().openFileDescriptor(Uri.parse(background), "r");
        // read() returns -1 only at end of stream, so a value of 0 or more means the served file
        // is not empty.
        assertTrue(new FileInputStream(served.getFileDescriptor()).read() >= 0);
    }
}
