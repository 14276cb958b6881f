/*
 * Checks that the non-member trial timer ends play once the stored play time reaches the limit for
 * the device, and that the total written when play stops carries into a later timer. Each test
 * builds a TrialTimer over an in-memory PageStorage and a DeviceConfig for the AFTM model. It then
 * drains the paused main looper so the work startTrial posts has run before checkTrialOver is
 * asked. The static TrialTimer.sessionActive flag is shared by all timers, so it is cleared in
 * setUp and again before each second timer.
 */
package jp.solveren.android.boqz.app.playback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;


import jp.solveren.android.app.R;
import jp.solveren.android.boqz.PageStorage;
import jp.solveren.android.boqz.config.DeviceConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrialTimerTest {

    private PageStorage storage;
    private DeviceConfig device;

    @Before
    public void setUp() throws Exception {
        // The model picks which entry of the play-time JSON applies, and the tests expect the 120
        // s entry here rather than the 180 s default.
        ShadowBuild.setModel("AFTM");
        // The flag is static and outlives a single test in the same JVM, so every test starts with
        // it cleared.
        TrialTimer.sessionActive = false;
        device = new DeviceConfig(RuntimeEnvironment.getApplication(), storage = new PageStorage());
        // 120 s for Fire TV, no free ranges.
        storage.values.put(R.string.nonmemberPlayTimeInfo, new JSONObject(
                "{\"default\":{\"sec\":180,\"free\":[]},\"fire_tv\":{\"sec\":120}}"));
        // Setting the last record time to now makes the stored total count as current, which the
        // same-day test relies on.
        storage.values.put(R.string.nonmemberPlayTimeLastRecordTime, System.currentTimeMillis());
    }

    /**
     * Seeds the milliseconds already played before construction, then starts the trial and drains
     * the looper so posted setup work has finished before the caller checks the timer.
     */
    private TrialTimer startedTimer(long playedMs) {
        storage.values.put(R.string.nonmemberPlayTime, playedMs);
        TrialTimer timer = new TrialTimer(storage, device);
        timer.startTrial();
        shadowOf(Looper.getMainLooper()).idle();
        return timer;
    }

    @Test
    public void deviceLimitEndsTheTrial() {
        // 119000 ms is one second under the 120000 ms limit and does not end the trial, while
        // exactly 120000 does, so the limit is inclusive.
        assertFalse(startedTimer(119000).checkTrialOver());
        // Cleared so the second timer starts its own session instead of joining the first one's.
        TrialTimer.sessionActive = false;
        assertTrue(startedTimer(120000).checkTrialOver());
    }

    @Test
    public void savedPlayTimeKeepsTheLimitForTheNextSession() {
        TrialTimer timer = startedTimer(120000);
        // Starting and then stopping the play timer writes the running total back to storage; the
        // check uses >= because real milliseconds can pass between the two calls.
        timer.startPlayTimer();
        timer.stopPlayTimer();
        assertTrue((Long) storage.values.get(R.string.nonmemberPlayTime) >= 120000);

        // Same day, new process: the stored total is read back and the trial stays over.
        TrialTimer.sessionActive = false;
        TrialTimer next = new TrialTimer(storage, device);
        next.startTrial();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.checkTrialOver());
    }

    /**
     * Calling checkTrialOver on a timer whose startTrial was never called must throw
     * IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void checkBeforeSetupIsRefused() {
        new TrialTimer(storage, device).checkTrialOver();
    }
}
