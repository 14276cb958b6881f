/*
 * Exception carrying an ErrorType. The message is the constant's name, so LIVE_PLAY_FAILED gives
 * the message "LIVE_PLAY_FAILED", and getErrorCode returns the same value.
 */
package jp.a.a.a.a.e.status;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;

/**
 * <p>放送チケットを取得するプロセスで発生した例外を表します。</p>
 * <p>チケットの取得に失敗した際の理由をわかりやすい形にして保持します。
 * 幾つかの種類がありますが、どれかはエラーコードを取得することで判断できます。</p>
 * 
 */
public class StreamException extends AppException {
	private final ErrorType errorCode;
	
	public StreamException(ErrorType errorCode) {
		super(errorCode.name());
		this.errorCode = errorCode;
	}

	/**
	 * @return the errorCode
	 */
	public ErrorType getErrorCode() {
		return errorCode;
	}
}
