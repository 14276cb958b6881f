/*
 * Checks DeviceType.detect, which maps model, build and manufacturer strings to a device type.
 * AFTM gets a specific type while AFTX falls to a generic one. Models of Android TV types also
 * need a matching build and an exactly cased manufacturer, or they fall to UNKNOWN_AT.
 */
package jp.solveren.android.boqz.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceTypeTest {

    @Test
    public void modelsAreMatchedInDeclarationOrder() {
        assertEquals(DeviceType.FIRE_TV_STICK, DeviceType.detect("AFTM", "", ""));
        assertEquals(DeviceType.UNKNOWN_FIRE_TV, DeviceType.detect("AFTX", "", ""));
        assertEquals(DeviceType.UNKNOWN_AT, DeviceType.detect("HB-1000X", "", ""));
    }

    @Test
    public void androidTvModelsNeedBuildAndManufacturer() {
        assertEquals(DeviceType.BRAVIA_AT, DeviceType.detect("BRAVIA 4K 2015", "SVP4KDTV15_JP", "Sony"));
        // Only the case of the manufacturer differs from the line above, so the comparison is
        // case-sensitive.
        assertEquals(DeviceType.UNKNOWN_AT, DeviceType.detect("BRAVIA 4K 2015", "SVP4KDTV15_JP", "sony"));
        assertEquals(DeviceType.UNKNOWN_AT, DeviceType.detect("AQUOS-X", "other", "SHARP"));
    }
}
