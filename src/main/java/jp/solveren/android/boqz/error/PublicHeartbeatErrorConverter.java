/*
 * Converts an ErrorResponse from the public heartbeat into an ErrorCode by switching on its error
 * code; each listed value maps to the public heartbeat code of the same name.
 */
package jp.solveren.android.boqz.error;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.e.status.ErrorResponse;
import jp.solveren.android.boqz.device.ErrorCode;

/** ErrorResponse -> ErrorCode への変換クラス */
public class PublicHeartbeatErrorConverter implements ErrorConverter<ErrorResponse> {
	@Override
	public ErrorCode toErrorCode(ErrorResponse exception) {
		// Kept when the value is not among the nine listed cases.
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_UNDEFINED;
		
		switch (exception.getErrorCode()) {
		case NOTLOGIN:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTLOGIN;
			break;

		case NOTFOUND_STREAM:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_STREAM;
			break;

		case NOTFOUND_THREAD:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_THREAD;
			break;

		// NOTEXIST_SLOT and NOTFOUND_SLOT are distinct values and map to distinct codes.
		case NOTEXIST_SLOT:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTEXIST_SLOT;
			break;

		case NOTFOUND_SLOT:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_SLOT;
			break;

		case NOTFOUND_USERLIVESLOT:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_USERLIVESLOT;
			break;

		case NOTFOUND_TIMESHIFTSLOT:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_TIMESHIFTSLOT;
			break;

		case WATCH_BLOCKING:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_WATCH_BLOCKING;
			break;

		case UNKNOWN:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_UNKNOWN;
			break;

		// Other values are logged with the tag inherited from ErrorConverter and return the
		// undefined code, so an unlisted value gives LIVE_PUBLIC_HEARTBEAT_UNDEFINED.
		default:
			Logger.warn(logTag, "LivePublicHeartbeatException: undefined error :" + exception.getErrorCode());
			break;
		}
		return errorCode;
	}
}
