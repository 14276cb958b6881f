/*
 * Maps a failure raised while calling into JavaScript to one of four known gadget error codes, by
 * matching the type string of the JsException found in the exception against each constant's
 * label; anything else yields null.
 */
package jp.solveren.android.boqz.api.mylist;

import jp.solveren.android.boqz.ui.webview.javascript.JsException;

/**
 * ガジェットエラーコード。
 */
public enum GadgetErrorCode {

    /** 競合エラー。 */
    CONFLICT("Conflict"),

    /** 対象が見つからないエラー。 */
    OBJECT_NOT_FOUND("OBJECT NOT FOUND"),

    /** 存在しないことを表すエラー。 */
    NONEXIST("NONEXIST"),

    /** 最大件数エラー。 */
    MAXERROR("MAXERROR");

    /** エラーコード。 */
    private final String label;

    /**
     * コンストラクタ。
     * @param code エラーコード。
     */
    private GadgetErrorCode(String code) {
        this.label = code;
    }

    /**
     * 例外からエラーコードを抽出する。
     *
     * @return ガジェットエラーコード。
     * @param e 例外。
     */
    public static GadgetErrorCode fromException(Exception e) {
        JsException jsException = JsException.extractJsException(e);
        if (jsException != null) {
            String errorCode = jsException.getType();
            for(GadgetErrorCode code : GadgetErrorCode.values()) {
                // Matching is exact and case-sensitive: a type of "Conflict" gives CONFLICT, while
                // "CONFLICT" matches nothing and the method returns null.
                if (code.label.equals(errorCode)) {
                    return code;
                }
            }
        }
        return null;
    }
}
