/*
 * Translates a login-required exception into a session-failure ErrorCode by switching on its error
 * type, with one case per known type.
 */
package jp.solveren.android.boqz.error;

import static jp.solveren.android.boqz.device.ErrorCode.*;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.LoginRequiredException;

public class SessionFailedConverter implements ErrorConverter<LoginRequiredException> {

	@Override
	public ErrorCode toErrorCode(LoginRequiredException exception) {
		ErrorCode code = BOQZ_ERROR_SESSION_FAILED_UNDEFINED;
		// The null check matters because switching on a null enum throws NullPointerException. A
		// null type therefore returns the undefined code.
		if (exception.getErrorType() != null) {
			switch (exception.getErrorType()) {
			// ログイン失敗
			case INVALID_CREDENTIAL:
				code = BOQZ_ERROR_SESSION_FAILED_LOGIN_FAILED;
				break;
			// アカウントロック
			case ACCOUNT_LOCK:
				code = BOQZ_ERROR_SESSION_FAILED_ACCOUNT_LOCK;
				break;
			// クッキーの取得に失敗
			case COOKIE_NOT_EXIST:
				code = BOQZ_ERROR_SESSION_FAILED_COOKIE_NOT_EXIST;
				break;
			// ログイン等されていない
			case NO_LOGIN:
				code = BOQZ_ERROR_SESSION_FAILED_NO_LOGIN;
				break;
			// アカウントの一時的な凍結
			case ACCOUNT_SUSPENDED:
				code = BOQZ_ERROR_SESSION_FAILED_ACCOUNT_SUSPENDED;
				break;
			default:
				// Unknown types are only logged and still yield the undefined code, so a new enum
				// constant needs its own case here to get a dedicated code.
				Logger.warn(logTag, "SessionFailedException: undefined error :" + exception.getErrorType());
				break;
			}
		}

		return code;
	}
}
