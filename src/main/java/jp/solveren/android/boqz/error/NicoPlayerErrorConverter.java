package jp.solveren.android.boqz.error;

import jp.lib.client.core.common.http.NicoPlayerException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.device.ErrorCode;

/** NicoPlayerException -> ErrorCode への変換クラス */
public class NicoPlayerErrorConverter implements ErrorConverter {
	/**
	 * Reads getError(), not getErrorCode(). Only LIVE_PLAY_FAILED has its own code, and every
	 * other value is logged and returns the undefined code.
	 */
	public ErrorCode convert(NicoPlayerException exception) {
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_NICO_PLAYER_UNDEFINED;
		
		switch (exception.getError()) {
		case LIVE_PLAY_FAILED:
			errorCode = ErrorCode.BOQZ_ERROR_NICO_PLAYER_LIVE_PLAY_FAILED;
			break;

		default:
			Logger.warn(logTag, "NicoPlayerException: undefined error :" + exception.getError());
			break;
		}
		return errorCode;
	}
}
