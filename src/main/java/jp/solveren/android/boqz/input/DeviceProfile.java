/*
 * Pairs each device type with the two raw key codes that KeyCodeMapper turns into the function and
 * power keys; NTTHB is the only profile with its own pair, and all others share 186 and 214.
 */
package jp.solveren.android.boqz.input;

import jp.solveren.android.boqz.device.DeviceType;

// Device type, raw key code mapped to KEYCODE_FUNCTION, raw key code mapped to KEYCODE_POWER
enum DeviceProfile {
    NTTHB(DeviceType.NTTHB, 142, 140),
    AUSTB(DeviceType.AUSTB, 186, 214),
    AUSTS(DeviceType.AUSTS, 186, 214),
    FIRETVBOX(DeviceType.FIRE_TV_BOX, 186, 214),
    FIRETVSTICK(DeviceType.FIRE_TV_STICK, 186, 214),
    UNKNOWNFIRETV(DeviceType.UNKNOWN_FIRE_TV, 186, 214),
    BRAVIA_AT(DeviceType.BRAVIA_AT, 186, 214),
    AQUOS_AT(DeviceType.AQUOS_AT, 186, 214),
    AQUOS_STB_AT(DeviceType.AQUOS_STB_AT, 186, 214),
    AU_STB_AT(DeviceType.AUSTB_AT, 186, 214),
    UNKNOWN_AT(DeviceType.UNKNOWN_AT, 186, 214);

    private final DeviceType deviceType;
    public final int primaryValue;
    public final int secondaryValue;

    DeviceProfile(final DeviceType deviceType, final int primaryValue, final int secondaryValue) {
        this.deviceType = deviceType;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    /**
     * Scans the profiles linearly and returns the first one whose type matches; a type with no
     * profile, or null, falls back to UNKNOWN_AT.
     */
    public static DeviceProfile fromDeviceType(final DeviceType deviceType) {
        for (DeviceProfile deviceProfile : DeviceProfile.values()) {
            if (deviceProfile.deviceType.equals(deviceType)) {
                return deviceProfile;
            }
        }
        return UNKNOWN_AT;
    }
}
