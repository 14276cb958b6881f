/*
 * Checks QualitySelector.selectCount, which takes per-tier counts and returns the count for the
 * tier picked from the premium flag and the device's isConnected answer. In fallback mode it
 * returns the sum of all tiers instead. matchQuality then names the next lower non-empty tier to
 * offer after a failure, or null when none applies.
 */
package jp.solveren.android.boqz.player.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;

import jp.solveren.android.boqz.config.RemoteDevice;

import org.junit.Test;

public class QualitySelectorTest {

    /**
     * The proxy answers only isConnected and returns null for every other method.
     */
    private static RemoteDevice device(final boolean prefersMiddle) {
        return (RemoteDevice) Proxy.newProxyInstance(QualitySelectorTest.class.getClassLoader(),
                new Class[] {RemoteDevice.class},
                (proxy, method, args) -> method.getName().equals("isConnected") ? prefersMiddle : null);
    }

    private static int select(boolean prefersMiddle, boolean fallback, boolean premium) {
        QualitySelector selector = new QualitySelector(device(prefersMiddle));
        // The counts 3, 2 and 1 are distinct, so each result shows which tier was picked.
        selector.setCounts(3, 2, 1);
        return selector.selectCount(fallback, premium, VideoQuality.ORIGINAL);
    }

    @Test
    public void thePremiumFlagAndTheDevicePickTheTier() {
        assertEquals(3, select(false, false, true));
        assertEquals(2, select(true, false, true));
        assertEquals(1, select(false, false, false));
        // the quality retry mode accepts every tier up to the default
        assertEquals(6, select(false, true, false));
    }

    @Test
    public void theNextLowerTierIsOfferedAfterAFailure() {
        QualitySelector selector = new QualitySelector(device(false));
        // The middle count is zero, so after a fallback selection the next tier offered is LOW and
        // the empty middle tier is skipped.
        selector.setCounts(3, 0, 1);
        selector.selectCount(false, true, VideoQuality.ORIGINAL);
        assertEquals(VideoQuality.LOW, selector.matchQuality());

        selector.selectCount(false, false, VideoQuality.ORIGINAL);
        // After a selection that is not a fallback, no lower tier is offered.
        assertNull(selector.matchQuality());
    }
}
