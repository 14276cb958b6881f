/*
 * Content kinds for easy comments; toString returns the lowercase label that word groups compare
 * with their only field.
 */
package jp.solveren.android.boqz.api.easycomment;

public enum ContentType {
    VIDEO("video"),
    LIVE("live");

    private String label;

    private ContentType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
