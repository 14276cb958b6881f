/*
 * Supplies retry and timeout values chosen by device type. The retry delay also depends on the
 * static operation mode, which all instances share and setMode changes. The read timeout is the
 * number parsed from the app version string at construction.
 */
package jp.solveren.android.boqz.config;

import jp.solveren.http.RetryPolicy;
import jp.solveren.android.boqz.device.DeviceType;

/**
 * 端末種別と操作モードに応じた値を返します。
 */
public class DeviceConfig2 implements RetryPolicy {

    /**
     * Static, so a setMode call changes getRetryDelay results on every instance from then on;
     * starts as NORMAL.
     */
    private static OperationMode mode = OperationMode.NORMAL;
    private final int version;
    private final DeviceType deviceType;

    public DeviceConfig2(String appVersion, DeviceType deviceType) {
        version = parseVersion(appVersion);
        this.deviceType = deviceType;
    }

    // "1.2.3" のようなバージョン文字列からドットを除いて数値にする
    private static int parseVersion(String appVersion) {
        // A null string throws NullPointerException, and any remaining non-digit character throws
        // NumberFormatException, so either failure stops the constructor.
        return Integer.valueOf(appVersion.replace(".", ""));
    }

    /**
     * 操作モードを変更する。
     */
    public static void setMode(OperationMode nextMode) {
        mode = nextMode;
    }

    @Override
    public int getMaxRetry() {
        // Only BRAVIA_AT and UNKNOWN_AT get 9, while every other type gets 10; a null deviceType
        // throws NullPointerException here.
        switch (deviceType) {
            case BRAVIA_AT:
            case UNKNOWN_AT:
                return 9;

            default:
                return 10;
        }
    }

    @Override
    public int getRetryDelay() {
        // Each device group maps to a NORMAL or EASY profile code, and any mode other than NORMAL
        // takes the EASY code; unlisted types fall through to 0.
        switch (deviceType) {
            case NTTHB:
                if (mode == OperationMode.NORMAL) {
                    return DeviceProfile.NTTHB_NORMAL.getCode();
                } else {
                    return DeviceProfile.NTTHB_EASY.getCode();
                }
            case AUSTB:
            case AUSTS:
            case AUSTB_AT:
                if (mode == OperationMode.NORMAL) {
                    return DeviceProfile.AUSTB_NORMAL.getCode();
                } else {
                    return DeviceProfile.AUSTB_EASY.getCode();
                }

            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                if (mode == OperationMode.NORMAL) {
                    return DeviceProfile.FIRE_TV_NORMAL.getCode();
                } else {
                    return DeviceProfile.FIRE_TV_EASY.getCode();
                }

            case AQUOS_AT:
            case AQUOS_STB_AT:
                if (mode == OperationMode.NORMAL) {
                    return DeviceProfile.AQUOS_AT_NORMAL.getCode();
                } else {
                    return DeviceProfile.AQUOS_AT_EASY.getCode();
                }

            // BRAVIA_AT gets codes 2 or 3, the same values as the AUSTB group, because its
            // profiles carry those codes.
            case BRAVIA_AT:
                if (mode == OperationMode.NORMAL) {
                    return DeviceProfile.BRAVIA_AT_NORMAL.getCode();
                } else {
                    return DeviceProfile.BRAVIA_AT_EASY.getCode();
                }
        }
        return 0;
    }

    @Override
    public int getConnectTimeout() {
        return 7;
    }

    @Override
    public int getReadTimeout() {
        return version;
    }
}
