/*
 * Categories accepted by getSelectedVideos; each value is the text sent as the mode query
 * parameter.
 */
package jp.solveren.android.boqz.a.f.a.selectedvideo;

public enum VideoCategory {
    TV("tv");

    private final String value;

    VideoCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
