/*
 * Maps the video sort fields to the one-letter keys that getQueryKey returns. A null key would
 * fail when the enum is initialized.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum VideoSortField {

    PLAY_COUNT("v"),
    REGISTER_DATE("f"),
    LAST_COMMENT_DATE("n"),
    COMMENT_COUNT("r"),
    MYLIST_COUNT("m"),
    PLAY_TIME("l");

    private final String queryKey;

    private VideoSortField(String queryKey) {
        if (queryKey == null) {
            throw new IllegalArgumentException("code is null.");
        }
        this.queryKey = queryKey;
    }

    public String getQueryKey() {
        return queryKey;
    }
}
