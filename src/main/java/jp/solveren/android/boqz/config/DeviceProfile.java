/*
 * Holds the integer code DeviceConfig2 returns as the retry delay for each device group and mode;
 * the BRAVIA_AT entries reuse codes 2 and 3.
 */
package jp.solveren.android.boqz.config;

enum DeviceProfile {

    NTTHB_NORMAL(0),
    NTTHB_EASY(1),
    AUSTB_NORMAL(2),
    AUSTB_EASY(3),
    FIRE_TV_NORMAL(4),
    FIRE_TV_EASY(5),
    AQUOS_AT_NORMAL(6),
    AQUOS_AT_EASY(7),
    BRAVIA_AT_NORMAL(2),
    BRAVIA_AT_EASY(3);

    private int code;

    private DeviceProfile(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
