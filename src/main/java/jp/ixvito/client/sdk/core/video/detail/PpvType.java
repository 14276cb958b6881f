/*
 * Lists the pay-per-view access levels. Each has a non-negative numeric code and a Japanese
 * description, and fromCode maps a code back to its constant.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum PpvType {

    FREE(0, "無料視聴可能"),
    MEMBER_OR_PURCHASED_ONLY(1, "メンバーもしくは購入者のみ視聴可能"),
    PURCHASED_ONLY(2, "購入者のみ視聴可能");

    private final int code;

    private final String description;

    private PpvType(int code, String description) {
        // These checks run when the enum is initialized, so a constant declared with a negative
        // code would stop the enum from loading.
        if (code < 0) {
            throw new IllegalArgumentException("code is invalid.");
        }
        if (description == null) {
            throw new IllegalArgumentException("description is null.");
        }
        this.code = code;
        this.description = description;
    }

    /**
     * Searches values() one by one. For example, code 2 returns PURCHASED_ONLY, while an unlisted
     * code such as 5 returns null rather than throwing.
     */
    public static PpvType fromCode(int code) {
        if (code < 0) {
            throw new IllegalArgumentException("code is invalid.");
        }

        PpvType[] values = PpvType.values();
        PpvType ppvType = null;
        for (PpvType value : values) {
            if (code == value.getCode()) {
                ppvType = value;
                break;
            }
        }
        return ppvType;
    }

    public int getCode() {
        return code;
    }

}
