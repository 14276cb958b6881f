/*
 * Maps a video file service API error to an ErrorCode. Only VIDEO_UNAVAILABLE has its own code,
 * and every other type is logged and returns the undefined code.
 */
package jp.solveren.android.boqz.error;

import static jp.solveren.android.boqz.device.ErrorCode.*;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.l.b.async.ApiError;

public class VideoFileServiceConverter implements ErrorConverter<ApiError> {

	@Override
	public ErrorCode toErrorCode(ApiError error) {
		ErrorCode code = BOQZ_ERROR_VIDEO_FILE_SERVICE_UNDEFINED;
		// A null error type makes this switch throw NullPointerException.
		switch (error.getErrorType()) {
			// 視聴可能な動画が存在しない
			case VIDEO_UNAVAILABLE:
				code = BOQZ_ERROR_VIDEO_FILE_SERVICE_UNAVAILABLE;
				break;
			default:
				Logger.warn(logTag, "VideoFileServiceException: undefined error :" + error.getErrorType());
				break;
		}

		return code;
	}
}
