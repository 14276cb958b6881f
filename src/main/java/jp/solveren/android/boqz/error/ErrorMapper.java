/*
 * Maps a thrown exception to an ErrorCode. convert first unwraps ExecutionException layers. It
 * then tests the root exception against an ordered chain of instanceof checks. Most server
 * exceptions go to a per-type ErrorConverter created for that call, while storage, host lookup and
 * player failures map directly. The caller's detail string is set on the chosen code, and the
 * shared instance comes from ErrorMapperHolder.
 */
package jp.solveren.android.boqz.error;

import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

import jp.ixvito.client.sdk.common.AppException;
import jp.solveren.error.ConnectionException;
import jp.solveren.http.ApiException;
import jp.solveren.http.ApiException2;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.LoginRequiredException;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.e.status.ErrorResponse;
import jp.a.a.a.a.e.status.StreamException;
import jp.a.a.a.a.e.status.ErrorResponse2;
import jp.ixvito.client.sdk.core.video.detail.VideoApiException;
import jp.a.a.a.a.l.b.async.ApiError;
import jp.ixvito.client.sdk.login.video.playback.watch.VideoWatchException;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.device.storage.StorageException;
import jp.solveren.android.boqz.video.watch.ThumbWatchException;
import jp.solveren.android.boqz.ui.player.PlayerErrorException;

/**
 * 例外エラーをErrorCodeにマッピングするクラス.
 * 		原則的に各マッピングの詳細はそれぞれの例外ごとの専用Converterクラスに委譲して処理する
 */
public class ErrorMapper {
	final protected static String logTag = ErrorMapper.class.getSimpleName();
	
	/**
	 * Package-private, so only classes in this package, such as ErrorMapperHolder, can create an
	 * instance.
	 */
	ErrorMapper() {}

	static public ErrorMapper getInstance() {
		return ErrorMapperHolder.INSTANCE;
	}
	/** 
	 * 例外とエラー発生箇所の文字列からエラーコードを生成します. 
	 * 
	 * @param throwable 例外
	 * @param detail エラーの発生箇所
	 * @return エラーコード
	 */
	public ErrorCode convert(Throwable throwable, String detail) {
		// Passes a null provider type, so the player status converter picks its generic member and
		// timeshift codes.
		return convert(throwable, detail, null);
	}
	/** 
	 * 例外とエラー発生箇所の文字列からエラーコードを生成します. 
	 * 
	 * @param throwable 例外
	 * @param detail エラーの発生箇所
	 * @param providerType 提供元の種別
	 * @return エラーコード
	 */
	public ErrorCode convert(Throwable throwable, String detail, CommunityType providerType) {
		// Stays the result when no test below matches; those cases only log a warning.
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_UNDEFINED;
		
		// ExecutionExceptionでラップされた元の例外を取り出す
		Throwable originalException = throwable;
		// Peels nested layers: ExecutionException(ExecutionException(StreamException)) yields the
		// StreamException.
		while (originalException instanceof ExecutionException) {
			originalException = originalException.getCause();
		}

		// Tests run in order and the first match wins, so an exception matching several types goes
		// to the earliest branch.
		if (originalException instanceof LoginRequiredException) {
			errorCode = new SessionFailedConverter().toErrorCode((LoginRequiredException) originalException);
		} else if (originalException instanceof AppException) {
			// Reached only for AppException subclasses; one matching none of these keeps the
			// undefined code.
			if (originalException instanceof StreamException) {
				errorCode = new LiveHeartbeatErrorConverter().toErrorCode((StreamException) originalException);
			} else if (originalException instanceof ErrorResponse2) {
				errorCode = new LivePlayerStatusErrorConverter(providerType).toErrorCode((ErrorResponse2) originalException);
			} else if (originalException instanceof ErrorResponse) {
				errorCode = new PublicHeartbeatErrorConverter().toErrorCode((ErrorResponse) originalException);
			} else if (originalException instanceof ApiException2) {
				errorCode = new NicoPlayerErrorConverter().toErrorCode((ApiException2) originalException);
			} else if (originalException instanceof ApiError) {
				errorCode = new VideoFileServiceConverter().toErrorCode((ApiError) originalException);
			} else if (originalException instanceof VideoApiException) {
				errorCode = new VideoFlapiConverter().toErrorCode((VideoApiException) originalException);
			} else if (originalException instanceof ApiException) {
				// Tested inside the ApiException branch so it gets its own converter rather than
				// the general web API one.
				if (originalException instanceof VideoWatchException) {
					errorCode = new VideoWatchConverter().toErrorCode((VideoWatchException) originalException);
				} else {
					errorCode = new WebApiConverter().toErrorCode((ApiException) originalException);
				}
			} else {
				Logger.warn(logTag, "AbstractServerException: undefined error :" + originalException.getClass().getSimpleName());
			}
		} else if (originalException instanceof StorageException) {
			errorCode = ErrorCode.BOQZ_ERROR_STORAGE_IO_FAILED;
		} else if ((originalException instanceof ConnectionException) && (originalException.getCause() instanceof UnknownHostException)) {
			errorCode = ErrorCode.BOQZ_ERROR_UNKNOWN_HOST_EXCEPTION;
		} else if (originalException instanceof PlayerErrorException) {
			errorCode = ErrorCode.BOQZ_ERROR_MEDIA_PLAYER_FAILED;
		} else if (originalException instanceof ThumbWatchException) {
			// The exception already carries its ErrorCode, which is used as is.
			errorCode = ((ThumbWatchException) originalException).getErrorCode();
		} else if (originalException instanceof RuntimeException) {
			// Placed last among the type tests so every more specific type above is matched first.
			errorCode = new RuntimeErrorConverter().toErrorCode((RuntimeException) originalException);
		} else {
			Logger.warn(logTag, "AbstractServerException: undefined error :" + originalException.getClass().getSimpleName());
		}
		// The detail is set on whichever code was chosen, including the undefined fallback.
		errorCode.setDetail(detail);
		
		return errorCode;
	}
}
