/*
 * Maps a failure from the live-by-id call to a known error type, matched on the type string of the
 * JsException extracted from it.
 */
package jp.solveren.android.boqz.api.live.program.livebyid;

import jp.solveren.android.boqz.ui.webview.javascript.JsException;

public enum LiveByIdErrorType {
    OBJECT_NOT_FOUND("OBJECT NOT FOUND");

    private final String value;

    LiveByIdErrorType(String value) {
        this.value = value;
    }

    /**
     * Returns null when no JsException is found or its type matches no constant. For example, type
     * "OBJECT NOT FOUND" yields OBJECT_NOT_FOUND.
     */
    public static LiveByIdErrorType fromException(Exception e) {
        JsException jsException = JsException.extractJsException(e);
        if (jsException != null) {
            String type = jsException.getType();
            for (LiveByIdErrorType commonError :  LiveByIdErrorType.values()) {
                if (commonError.value.equals(type)) {
                    return commonError;
                }
            }
        }
        return null;
    }
}
