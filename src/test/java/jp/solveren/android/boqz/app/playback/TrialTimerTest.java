package jp.solveren.android.boqz.app.playback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

import org.json.JSONArray;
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

    /** Page local storage as the JS bridge answers it: read requests by key, writes stored. */
    static class PageStorage implements ApiRequestFactory, FactoryProvider {
        final Map<Integer, Object> values = new HashMap<Integer, Object>();

        private ClearablePromise answer(int id, Object value) {
            values.put(id, value);
            return BoqzDeferredObject.resolvedWith(true);
        }

        private ClearablePromise read(int id) {
            return BoqzDeferredObject.resolvedWith(values.get(id));
        }

        public ApiRequestFactory getFactory() { return this; }
        public ApiRequestFactory getFallbackFactory() { return this; }
        public ClearablePromise createRequest(int id) { return read(id); }
        public ClearablePromise createRequestWithCount(int id, int count) { return answer(id, count); }
        public ClearablePromise createRequestWithTimestamp(int id, long t) { return answer(id, t); }
        public ClearablePromise createRequestWithId(int id, String s) { return answer(id, s); }
        public ClearablePromise createRequestWithBody(int id, JSONArray body) { return answer(id, body); }
        public ClearablePromise createRequestWithFlag(int id, boolean flag) { return answer(id, flag); }
        public ClearablePromise createUpdateRequest(int id) { return read(id); }
        public ClearablePromise createListRequest(int id) { return read(id); }
        public ClearablePromise createDetailRequest(int id) { return read(id); }
        public ClearablePromise createSearchRequest(int id) { return read(id); }
        public ClearablePromise createStatusRequest(int id) { return read(id); }
    }

    private PageStorage storage;
    private DeviceConfig device;

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setModel("AFTM");
        TrialTimer.sessionActive = false;
        device = new DeviceConfig(ApplicationProvider.getApplicationContext(), storage = new PageStorage());
        // 120 s for Fire TV, no free ranges.
        storage.values.put(R.string.nonmemberPlayTimeInfo, new JSONObject(
                "{\"default\":{\"sec\":180,\"free\":[]},\"fire_tv\":{\"sec\":120}}"));
        storage.values.put(R.string.nonmemberPlayTimeLastRecordTime, System.currentTimeMillis());
    }

    private TrialTimer startedTimer(long playedMs) {
        storage.values.put(R.string.nonmemberPlayTime, playedMs);
        TrialTimer timer = new TrialTimer(storage, device);
        timer.startTrial();
        shadowOf(Looper.getMainLooper()).idle();
        return timer;
    }

    @Test
    public void deviceLimitEndsTheTrial() {
        assertFalse(startedTimer(119000).checkTrialOver());
        TrialTimer.sessionActive = false;
        assertTrue(startedTimer(120000).checkTrialOver());
    }

    @Test
    public void savedPlayTimeKeepsTheLimitForTheNextSession() {
        TrialTimer timer = startedTimer(120000);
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

    @Test(expected = IllegalStateException.class)
    public void checkBeforeSetupIsRefused() {
        new TrialTimer(storage, device).checkTrialOver();
    }
}
