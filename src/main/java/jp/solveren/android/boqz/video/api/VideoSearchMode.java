/*
 * Modes for the selected-video request. getValue is the text sent as the mode parameter.
 */
package jp.solveren.android.boqz.video.api;

public enum VideoSearchMode {
    ADULT("adult");

    private final String value;

    private VideoSearchMode(String mode) {
        this.value = mode;
    }

    public String getValue() {
        return this.value;
    }
}
