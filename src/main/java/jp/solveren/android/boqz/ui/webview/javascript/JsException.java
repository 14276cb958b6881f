package jp.solveren.android.boqz.ui.webview.javascript;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;

/**
 * JavaScriptで発生した例外を表す例外<br/>
 */
public class JsException extends Exception {
    /** 種別の文字列 */
    private String type;
    
    /**
     * コンストラクタ
     *
     * @param type 種別の文字列
     * @param msg  詳細なエラーメッセージ
     */
    public JsException(String type, String msg) {
        super(msg);
        this.type = type;
    }

    /**
     * コンストラクタ
     *
     * @param type 種別の文字列
     * @param e    インナーの例外
     */
	public JsException(String type, Throwable e) {
		// The bridge uses this form with type JSON_INTERPRETATION_FAILED. The message comes from
		// the wrapped exception.
		super(e);
		this.type = type;
	}

    /**
     * 例外からこの例外を取り出す
     *
     * @param t 例外
     *
     * @return あればこの例外、なければnull
     */
    public static JsException extractJsException(Throwable t) {
    	// ApiException -> ExecutionException -> JsException の順に原因を辿る.
        Throwable ec = t.getCause();
        // Only this exact chain matches: t's cause is ApiException, whose cause is
        // ExecutionException, whose cause is JsException. t itself is never checked, and a null t
        // throws NullPointerException.
        if (ec instanceof ApiException) {
            Throwable ec2 = ec.getCause();
            if (ec2 instanceof ExecutionException) {
                Throwable cause = ec2.getCause();
                if (cause instanceof JsException) {
                    return (JsException) cause;
                }
            }
        }
        return null;
    }

    /**
     * @return 種別の文字列
     */
    public String getType() {
        return type;
    }

}
