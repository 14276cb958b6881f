/*
 * Translates raw key codes into the keys the app acts on, per device type. mapKeyCode first checks
 * the profile's two special codes, which take priority, and then applies a per-family button
 * mapping; any code not matched passes through unchanged.
 */
package jp.solveren.android.boqz.input;

import android.content.Context;
import android.view.KeyEvent;

import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.config.DeviceConfig;

public class KeyCodeMapper {
    protected static final String TAG = KeyCodeMapper.class.getSimpleName();
    private final DeviceType deviceType;
    private final DeviceProfile profile;

    public KeyCodeMapper(final Context context) {
        // Builds a full DeviceConfig only to read the detected type, which also runs its resource
        // lookups and logging.
        deviceType = new DeviceConfig(context).getDeviceType();
        profile = DeviceProfile.fromDeviceType(deviceType);
    }

    /**
     * Returns 0 for no match. For example, on NTTHB 142 gives KEYCODE_FUNCTION and 140 gives
     * KEYCODE_POWER, while on other types 186 and 214 do.
     */
    private int mapSpecialKey(final int keyCode) {
        if (keyCode == profile.primaryValue) {
            return KeyEvent.KEYCODE_FUNCTION;
        } else if (keyCode == profile.secondaryValue) {
            return KeyEvent.KEYCODE_POWER;
        }
        return 0;
    }

    /**
     * On AUSTB, buttons A and C go back and B and X confirm, the reverse of the Fire TV and AT
     * mappings.
     */
    private int mapAustbKey(final int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_C:
                return KeyEvent.KEYCODE_BACK;
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
                return KeyEvent.KEYCODE_DPAD_CENTER;
            default:
                break;
        }
        return keyCode;
    }

    private int mapFireTvKey(final int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                return KeyEvent.KEYCODE_DPAD_CENTER;
            case KeyEvent.KEYCODE_BUTTON_B:
                return KeyEvent.KEYCODE_BACK;
            case KeyEvent.KEYCODE_BUTTON_X:
                return KeyEvent.KEYCODE_FUNCTION;
            default:
                break;
        }
        return keyCode;
    }

    /**
     * Uses the same mapping as mapFireTvKey.
     */
    private int mapAtKey(final int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                return KeyEvent.KEYCODE_DPAD_CENTER;
            case KeyEvent.KEYCODE_BUTTON_B:
                return KeyEvent.KEYCODE_BACK;
            case KeyEvent.KEYCODE_BUTTON_X:
                return KeyEvent.KEYCODE_FUNCTION;
            default:
                break;
        }
        return keyCode;
    }

    public int mapKeyCode(final int keyCode) {
        int result = mapSpecialKey(keyCode);
        if (result != 0) {
            return result;
        }

        result = keyCode;
        // Only AUSTB gets the AU mapping; AUSTS, NTTHB and any unlisted type keep the raw code
        // after the special-key check.
        switch (deviceType) {
            case AUSTB:
                result = mapAustbKey(keyCode);
                break;
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                result = mapFireTvKey(keyCode);
                break;
            case BRAVIA_AT:
            case AQUOS_AT:
            case AQUOS_STB_AT:
            case AUSTB_AT:
            case UNKNOWN_AT:
                result = mapAtKey(keyCode);
                break;
            default:
                break;
        }
        return result;
    }
}
