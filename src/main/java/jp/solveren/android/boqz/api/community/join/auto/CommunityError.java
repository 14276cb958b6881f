/*
 * Maps a failed JavaScript API call to a known community join error by matching the JsException
 * type against each constant's code.
 */
package jp.solveren.android.boqz.api.community.join.auto;

import jp.solveren.android.boqz.ui.webview.javascript.JsException;

public enum CommunityError {

    INVALID_COMMUNITY_ID("INVALID_COMMUNITY_ID"),
    COM_ENTRY_LIMIT("COM_ENTRY_LIMIT"),
    COM_REQUEST_LIMIT("COM_REQUEST_LIMIT"),
    MEMBER_COUNT_LIMIT("MEMBER_COUNT_LIMIT"),
    ALREADY_MEMBER("ALREADY_MEMBER"),
    ;

    private final String code;

    private CommunityError(String code) {
        this.code = code;
    }

    /**
     * Returns null when no JsException can be extracted or its type matches no code; for example a
     * type of COM_ENTRY_LIMIT yields COM_ENTRY_LIMIT.
     */
    public static CommunityError fromException(Exception e) {
        JsException jsException = JsException.extractJsException(e);
        if (jsException != null) {
            String type = jsException.getType();
            for (CommunityError value : CommunityError.values()) {
                if (value.code.equals(type)) {
                    return value;
                }
            }
        }
        return null;
    }
}
