package jp.solveren.android.boqz.error;

import jp.talrolor.client.lib.common.util.Logger;
import jp.lib.client.core.service.live.status.LiveHeartbeatException;
import jp.solveren.android.boqz.device.ErrorCode;

/** LiveHeartbeatException -> ErrorCode への変換クラス */
public class LiveHeartbeatErrorConverter implements ErrorConverter {
	/**
	 * A null error code returns the heartbeat undefined code without logging. Codes not listed
	 * below are logged and also return the undefined code.
	 */
	public ErrorCode convert(LiveHeartbeatException exception) {
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_LIVE_HEARTBEAT_UNDEFINED;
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

			default:
				Logger.warn(logTag, "LiveHeartbeatException: undefined error :" + exception.getErrorCode());
				break;
			}
		}
		return errorCode;
	}
}
