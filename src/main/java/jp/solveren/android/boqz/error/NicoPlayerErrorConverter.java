/*
 * Converts an ApiException2 into a player ErrorCode by switching on getError(). Only
 * LIVE_PLAY_FAILED has its own code; every other value is logged and returns the player undefined
 * code.
 */
package jp.solveren.android.boqz.error;

import jp.solveren.http.ApiException2;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.device.ErrorCode;

/** ApiException2 -> ErrorCode への変換クラス */
public class NicoPlayerErrorConverter implements ErrorConverter<ApiException2> {
	@Override
	public ErrorCode toErrorCode(ApiException2 exception) {
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_NICO_PLAYER_UNDEFINED;
		
		switch (exception.getError()) {
		case LIVE_PLAY_FAILED:
			errorCode = ErrorCode.BOQZ_ERROR_NICO_PLAYER_LIVE_PLAY_FAILED;
			break;

		default:
			Logger.warn(logTag, "ApiException2: undefined error :" + exception.getError());
			break;
		}
		return errorCode;
	}
}
