/*
 * Lists the supported regions by lowercase two-letter code and turns a code string back into its
 * constant.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum Region {

    JP("jp"), TW("tw"), ES("es"), DE("de");

    private final String code;

    private Region(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        this.code = code;
    }

    /**
     * Matching is exact and case-sensitive: "jp" returns JP, "JP" returns null, and a null code
     * throws IllegalArgumentException.
     */
    public static Region fromCode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }

        Region[] values = Region.values();
        Region region = null;
        for (Region value : values) {
            if (code.equals(value.code)) {
                region = value;
                break;
            }
        }
        return region;
    }
}
