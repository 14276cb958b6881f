/*
 * Converts a video API exception to an ErrorCode by switching on its error type. Each of the four
 * handled types gets a dedicated code, and anything else is logged and returns the undefined code.
 */
package jp.solveren.android.boqz.error;

import static jp.solveren.android.boqz.device.ErrorCode.*;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.talrolor.client.lib.common.util.Logger;
import jp.ixvito.client.sdk.core.video.detail.VideoApiException;

public class VideoFlapiConverter implements ErrorConverter<VideoApiException> {

	@Override
	public ErrorCode toErrorCode(VideoApiException exception) {
		ErrorCode code = BOQZ_ERROR_VIDEO_FLAPI_UNDEFINED;

		// A null error type throws NullPointerException from this switch instead of reaching the
		// default branch.
		switch (exception.getErrorType()) {
			// システムエラー
			case CLIENT_API_ERROR:
				code = BOQZ_ERROR_VIDEO_FLAPI_MISSING_ARGUMENT;
				break;
			// サーバーアクセスロック
			case SERVER_ACCESS_LOCK:
				code = BOQZ_ERROR_VIDEO_FLAPI_ACCESS_LOCKED;
				break;
			// 権限がない
			case VIDEO_UNAVAILABLE:
				code = BOQZ_ERROR_VIDEO_FLAPI_VIDEO_UNAVAILABLE;
				break;
			// ckeyの取得に失敗した
			case VIDEO_NO_SESSION:
				code = BOQZ_ERROR_VIDEO_FLAPI_CKEY_INVALID;
				break;
			default:
				Logger.warn(logTag, "VideoFlapiException e: undefined error :" + exception.getErrorType());
				break;
		}

		return code;
	}

}
