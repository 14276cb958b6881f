/*
 * Maps the type string of a JavaScript error carried inside an exception onto a known bookmark
 * failure.
 */
package jp.solveren.android.boqz.api.channel.bookmark;

import jp.solveren.android.boqz.ui.webview.javascript.JsException;

public enum BookmarkError {
    NOT_FOUND("NOT_FOUND"),
    ALREADY_BOOKMARKED("ALREADY_BOOKMARKED");

    private final String code;

    BookmarkError(String code) {
        this.code = code;
    }

    /**
     * Returns null when no JsException can be extracted or when its type equals neither code.
     * Matching uses exact, case-sensitive equals.
     */
    public static BookmarkError fromException(Exception e) {
        JsException ex = JsException.extractJsException(e);
        if (ex != null) {
            String code = ex.getType();
            for (BookmarkError error : values()) {
                if (error.code.equals(code)) {
                    return error;
                }
            }
        }
        return null;
    }

}
