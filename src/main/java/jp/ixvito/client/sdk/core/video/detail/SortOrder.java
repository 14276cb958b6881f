/*
 * Maps the ascending and descending sort directions to the one-letter codes that getCode returns.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum SortOrder {

    ASC("a"),
    DESC("d");

    private final String code;

    private SortOrder(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
