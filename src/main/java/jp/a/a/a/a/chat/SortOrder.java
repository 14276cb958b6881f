/*
 * Lists sort keys with their request codes; each key has a reverse twin whose code adds the suffix
 * "_r".
 */
package jp.a.a.a.a.chat;

import org.apache.commons.lang.Validate;

public enum SortOrder {
    COMMENT("comment"),
    COMMENT_REVERSE("comment_r"),
    COMMUNITY_CREATED("comcreated"),
    COMMUNITY_CREATED_REVERSE("comcreated_r"),
    COMMUNITY_LEVEL("comlevel"),
    COMMUNITY_LEVEL_REVERSE("comlevel_r"),
    POINT("point"),
    POINT_REVERSE("point_r"),
    RECENT("recent"),
    RECENT_REVERSE("recent_r"),
    TIME_SHIFT("ts"),
    TIME_SHIFT_REVERSE("ts_r"),
    USER("user"),
    USER_REVERSE("user_r");

    private final String code;

    private SortOrder(String code) {
        // Validate.notNull throws IllegalArgumentException on a null code, so every constant
        // carries a code.
        Validate.notNull((Object) code);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
