/*
 * Defines the contract each converter implements: turn one exception type into an ErrorCode.
 */
package jp.solveren.android.boqz.error;

import jp.solveren.android.boqz.device.ErrorCode;

/** 
 * 例外エラーをErrorCodeへと変換するためのインターフェース<br>
 * 各変換クラスは本インターフェースを実装します
 */
public interface ErrorConverter<T> {
	final static String logTag = ErrorConverter.class.getSimpleName();

	ErrorCode toErrorCode(T exception);
}
