package jp.a.a.a.a.e.status;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * <p><code>StreamErrorCode</code> はストリームエラー種別を表す列挙型です。</p>
 */

public enum StreamErrorCode {
    /**
     * Each code string equals its constant's name, and fromCode matches against it; new constants
     * need a non-null code.
     */
    PARAMERROR ("PARAMERROR"),
    UNAVAILABLE ("UNAVAILABLE"),
    CONVERSION_LIMIT("CONVERSION_LIMIT"),
    UNKNOWN ("UNKNOWN"),
    PREMIUMONLY("PREMIUMONLY");
	private static final String LOG_TAG = StreamErrorCode.class.getSimpleName();
    
    private final String code;

    /**
     * <p>エラーコード文字列から列挙値を構築します。</p>
     *
     * @param code　コード(コードは
     *        {@link #fromCode(String) fromCode}で変換することができます。
     * 
     * @throws IllegalArgumentException code に <code>null</code> が与えられた場合
     */
    StreamErrorCode(String code) {
        if (code == null) throw new IllegalArgumentException("code is null.");
        this.code = code;
    }
    
    /**
     * <p><code>fromCode</code> エラーコードからエラー種別StreamErrorCodeへ変換します。</p>
     * <p>変換元コードが未知である場合 StreamErrorCode.UNKNOWN が返ります。</p>
     *
     * @param code　エラーコード
     * 
     * @return エラー種別の列挙値
     * @throws IllegalArgumentException code に <code>null</code> が渡された場合
     */
    public static StreamErrorCode fromCode(String code) {
        if (code == null) throw new IllegalArgumentException("code is null.");
        // Matching is exact and case-sensitive. An unknown code logs a warning and maps to
        // UNKNOWN, so the result is never null; a null input throws.
        for (StreamErrorCode c : StreamErrorCode.values()) {
            if (code.equals(c.code)) return c;
        }
		Logger.warn(LOG_TAG, String.format("unknown code=%s", code));
		return StreamErrorCode.UNKNOWN;
    }
}
