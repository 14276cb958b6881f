/*
 * Maps a video watch exception to an ErrorCode using the status from resolveType(). Each handled
 * status has its own case, and the undefined code is returned for the rest.
 */
package jp.solveren.android.boqz.error;

import static jp.solveren.android.boqz.device.ErrorCode.*;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.talrolor.client.lib.common.util.Logger;
import jp.ixvito.client.sdk.login.video.playback.watch.VideoWatchException;

public class VideoWatchConverter implements ErrorConverter<VideoWatchException> {

	@Override
	public ErrorCode toErrorCode(VideoWatchException exception) {
		ErrorCode code = BOQZ_ERROR_VIDEO_WATCH_UNDEFINED;

		// resolveType() is called a second time in the default branch to build the log message. A
		// null status makes this switch throw NullPointerException.
		switch (exception.resolveType().getStatus()) {
			// 無効なトークンです
			case INVALID_TOKEN:
				code = BOQZ_ERROR_VIDEO_WATCH_INVALID_TOKEN;
				break;
			// タイムアウトしました
			case TOKEN_TIMEOUT:
				code = BOQZ_ERROR_VIDEO_WATCH_TOKEN_TIMEOUT;
				break;
			// 通常は発生しないエラー
			case NEED_LOGIN:
				// NEED_LOGIN still gets its own code, but it is also logged as a warning because
				// this path is treated as unexpected.
				Logger.warn(logTag, "NEED_LOGIN: maybe not come here.");
				code = BOQZ_ERROR_VIDEO_WATCH_NEED_LOGIN;
				break;
			// 動画ファイルの取得に失敗
			case VIDEO_ERROR:
				code = BOQZ_ERROR_VIDEO_WATCH_VIDEO_ERROR;
				break;
			// 存在しない動画
			case NO_VIDEO:
				code = BOQZ_ERROR_VIDEO_WATCH_NO_VIDEO;
				break;
			// 混み合っていてアクセス不可能です
			case BUSY:
				code = BOQZ_ERROR_VIDEO_WATCH_BUSY;
				break;
			// ただいまメンテナンス中です
			case MAINTENANCE:
				code = BOQZ_ERROR_VIDEO_WATCH_MAINTENANCE;
				break;
			// 緊急メンテナンスのお知らせ
			case URGENT:
				code = BOQZ_ERROR_VIDEO_WATCH_URGENT;
				break;
			// アクセスロック
			case ACCESS_LOCK:
				code = BOQZ_ERROR_VIDEO_WATCH_ACCESS_LOCK;
				break;
			default:
				Logger.warn(logTag, "VideoWatchException: undefined error :" + exception.resolveType().getStatus());
				break;
		}

		return code;
	}
}
