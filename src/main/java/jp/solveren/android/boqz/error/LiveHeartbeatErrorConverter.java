/*
 * Converts a StreamException into a live heartbeat ErrorCode by switching on the exception's own
 * error code.
 */
package jp.solveren.android.boqz.error;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.e.status.StreamException;
import jp.solveren.android.boqz.device.ErrorCode;

/** StreamException -> ErrorCode への変換クラス */
public class LiveHeartbeatErrorConverter implements ErrorConverter<StreamException> {
	@Override
	public ErrorCode toErrorCode(StreamException exception) {
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_LIVE_HEARTBEAT_UNDEFINED;
		// A null error code skips the switch and returns the heartbeat undefined code.
		if (exception.getErrorCode() != null) {
			switch (exception.getErrorCode()) {
			case LIVE_PLAY_FAILED:
				errorCode = ErrorCode.BOQZ_ERROR_LIVE_HEARTBEAT_FAILED;
				break;

			case LIVE_BUSY:
				errorCode = ErrorCode.BOQZ_ERROR_LIVE_HEARTBEAT_STATUS_OUT;
				break;

			case LIVE_BUSY_BY_CONVERSION_LIMIT:
				errorCode = ErrorCode.BOQZ_ERROR_LIVE_HEARTBEAT_CONVERSION_LIMIT;
				break;

			// Unrecognised values are logged under the tag inherited from ErrorConverter and keep
			// the undefined code.
			default:
				Logger.warn(logTag, "StreamException: undefined error :" + exception.getErrorCode());
				break;
			}
		}
		return errorCode;
	}
}
