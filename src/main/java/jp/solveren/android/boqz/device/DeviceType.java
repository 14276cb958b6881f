/*
 * Classifies the running device from its model, build and manufacturer strings, each tested as a
 * full-string regular expression match. detect walks the constants in declaration order and
 * returns the first whose model pattern matches, so an earlier pattern such as the AFTB
 * alternation wins before the AFT[A-Z]$ catch-all is reached. Constants flagged with extraCheck
 * also require both build and manufacturer to match. The same flag is exposed as recommendation
 * support.
 */
package jp.solveren.android.boqz.device;

public enum DeviceType {

    NTTHB("HB-1000", false, null, null, "NTTHB"),
    AUSTB("SMARTTVBOX", false, null, null, "AUSTB"),
    AUSTS("SmartTVStick", false, null, null, "ATSTS"),
    FIRE_TV_BOX("(AFTB|AFTS|AFTN)", false, null, null, "FIRETVBOX"),
    FIRE_TV_STICK("AFTM|AFTT", false, null, null, "FIRETVSTICK"),
    UNKNOWN_FIRE_TV("AFT[A-Z]$", false, null, null, "UNKNOWNFIRETV"),

    // これ以降はAT端末
    BRAVIA_AT("BRAVIA ((4K )?\\d{4}|4K GB)", true, "(SVP(4K)?DTV\\d{2}|BRAVIA_ATV2)_(JP)", "Sony", "BRAVIAAT"),
    AQUOS_AT("AQUOS-.+", true, "lc_.+", "SHARP", "AQUOSAT"),
    AQUOS_STB_AT("AN-NP40", true, "an_np40", "SHARP", "AQUOSSTBAT"),
    AUSTB_AT("C02AS", true, "C02AS", "KDDI", "AUSTBAT"),
    /**
     * The empty model pattern matches only an empty model string. Every other unmatched model
     * reaches the final return in detect instead.
     */
    UNKNOWN_AT("", true, null, null, "不明なデバイスです");

    private final String modelPattern;
    private final boolean extraCheck;
    private final String buildPattern;
    private final String manufacturer;
    private final String label;

    DeviceType(final String modelPattern, final boolean extraCheck, final String buildPattern, final String manufacturer, final String label) {
        this.modelPattern = modelPattern;
        this.extraCheck = extraCheck;
        this.buildPattern = buildPattern;
        this.manufacturer = manufacturer;
        this.label = label;
    }

    public static DeviceType detect(final String model, final String build, final String manufacturer) {
        for (DeviceType type: DeviceType.values()) {
            if (model.matches(type.modelPattern)) {
                // Types needing an extra check must also match build and manufacturer.
                if (type.needsExtraCheck()) {
                    if (type.buildPattern != null && type.manufacturer != null) {
                        // When an extra-check type's model matches but its build or manufacturer
                        // does not, detect returns UNKNOWN_AT at once without trying later
                        // constants. The manufacturer is compared as a regex, so the match is case
                        // sensitive.
                        if (!build.matches(type.buildPattern) || !manufacturer.matches(type.manufacturer)) {
                            return UNKNOWN_AT;
                        }
                    } else {
                        return UNKNOWN_AT;
                    }
                }
                return type;
            }
        }
        return UNKNOWN_AT;
    }

    public boolean needsExtraCheck() {
        return extraCheck;
    }

    /**
     * The AT types run the Android TV launcher, which shows recommendation notifications.
     */
    public boolean supportsRecommendations() {
        return extraCheck;
    }

    public String getLabel() {
        return label;
    }
}
