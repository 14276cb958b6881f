/*
 * Holds the what/extra codes of a MediaPlayer error and classifies them once, at construction,
 * through MediaErrorType.fromCodes.
 */
package jp.solveren.android.player;

public class MediaErrorInfo {
    private final int what;
    private final int extra;
    private final MediaErrorType errorType;

    public MediaErrorInfo(int what, int extra) {
        this.what = what;
        this.extra = extra;
        errorType = MediaErrorType.fromCodes(what, extra);
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
