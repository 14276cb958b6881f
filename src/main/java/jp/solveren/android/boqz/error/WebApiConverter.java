/*
 * Turns a web API exception into an ErrorCode in three tiers. The server's error string is matched
 * first, then the numeric status code, then whether the cause is an IOException. The first match
 * in that order decides, so a known server string always wins over the status. The undefined code
 * remains if nothing matches.
 */
package jp.solveren.android.boqz.error;

import static jp.solveren.android.boqz.device.ErrorCode.*;

import java.io.IOException;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.http.ApiException;

public class WebApiConverter implements ErrorConverter<ApiException> {

	@Override
	public ErrorCode toErrorCode(ApiException exception) {
		// This is kept when the server code is null or unknown, the status is not listed below,
		// and the cause is not an IOException.
		ErrorCode code = BOQZ_ERROR_WEBAPI_UNDEFINED;
		String errorCode = exception.getServerCode();
		int statusCode = exception.getStatusCode();

		// Calling equals on the literal keeps a null server code from throwing. Matching is exact
		// and case-sensitive, so "Forbidden" and "FORBIDDEN_PLATFORM" map to different codes, and
		// "forbidden" matches neither.
		if ("OBJECT NOT FOUND".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_OBJECT_NOT_FOUND;
		} else if ("NOT_FOUND".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_NOT_FOUND;
		} else if ("FORBIDDEN_PLATFORM".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_FORBIDDEN_PLATFORM;
		} else if ("REGULATION_OF_NORMAL_MEMBER".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_REGULATION_OF_NORMAL_MEMBER;
		} else if ("LIVE_CLOSED".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_LIVE_CLOSED;
		} else if ("NO_CONTENTS_LIST".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_NO_CONTENTS_LIST;
		} else if ("ONLY_PAYPERVIEW".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_ONLY_PAYPERVIEW;
		} else if ("BANNED_USER".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_BANNED_USER;
		} else if ("ONLY_CHANNEL_MEMBER".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_ONLY_CHANNEL_MEMBER;
		} else if ("ONLY_COMMUNITY_MEMBER".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_ONLY_COMMUNITY_MEMBER;
		} else if ("ONLY_PREMIUM".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_ONLY_PREMIUM;
		} else if ("REQUIRED_PASSWORD".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_REQUIRED_PASSWORD;
		} else if ("STREAM_NOT_FOUND".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_STREAM_NOT_FOUND;
		} else if ("SOON_AVAILABLE".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_SOON_AVAILABLE;
		} else if ("ONLY_SERIAL_AUTHENTICATION".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_ONLY_SERIAL_AUTHENTICATION;
		} else if ("PAYPERVIEW_OR_SERIAL_AUTHENTICATION".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_PAYPERVIEW_OR_SERIAL_AUTHENTICATION;
		} else if ("BadRequest".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_BAD_REQUEST;
		} else if ("InvalidParams".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_INVALID_PARAMS;
		} else if ("Unauthorized".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_UNAUTHORIZED;
		} else if ("UPDATE_REQUIRED".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_UPDATE_REQUIRED;
		} else if ("Forbidden".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_FORBIDDEN;
		} else if ("PATH NOT FOUND".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_PATH_NOT_FOUND;
		} else if ("MAINTENANCE".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_MAINTENANCE;
		} else if ("BUSY".equals(errorCode)) {
			code = BOQZ_ERROR_WEBAPI_BUSY;
		} else if (statusCode == 1) {
			code = BOQZ_ERROR_WEBAPI_STATUS_SESSION_ERROR;
		} else if (statusCode == 2) {
			code = BOQZ_ERROR_WEBAPI_STATUS_BAD_RESPONSE;
		} else if (statusCode == 3) {
			code = BOQZ_ERROR_WEBAPI_STATUS_NETWORK_ERROR;
		} else if (statusCode == 4) {
			code = BOQZ_ERROR_WEBAPI_REQUEST_TIMED_OUT;
		} else if (statusCode == 400) {
			code = BOQZ_ERROR_WEBAPI_STATUS_BAD_REQUEST;
		} else if (statusCode == 403) {
			code = BOQZ_ERROR_WEBAPI_STATUS_FORBIDDEN;
		} else if (statusCode == 404) {
			code = BOQZ_ERROR_WEBAPI_STATUS_NOT_FOUND;
		} else if (statusCode == 409) {
			code = BOQZ_ERROR_WEBAPI_STATUS_CONFLICT;
		} else if (statusCode == 500) {
			code = BOQZ_ERROR_WEBAPI_STATUS_SERVER_ERROR;
		} else if (statusCode == 503) {
			code = BOQZ_ERROR_WEBAPI_STATUS_UNAVAILABLE;
		} else if (exception.getCause() != null && exception.getCause() instanceof IOException) {
			code = BOQZ_ERROR_WEBAPI_NETWORK_ERROR;
		}

		return code;
	}
}
