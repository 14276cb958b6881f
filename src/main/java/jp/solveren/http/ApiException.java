/*
 * Turns HTTP failures and malformed JSON into exceptions that carry a status code, a server error
 * code string and a classified ErrorType. fromResponse reads the response body as text and passes
 * it to fromHttpError, which pulls "code" and "description" from the JSON body. fromJsonException
 * builds a status-2 error. Both constructors call resolveType once and cache the result, so
 * getType never recomputes. Status 3 marks a non-positive HTTP code, and isTimeout is true only
 * for status 4.
 */
package jp.solveren.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiException extends AppException {

    /**
     * HTTP status from fromHttpError, or the fixed values 2 and 3 set by the factories;
     * resolveType and isTimeout treat 4 as a timeout.
     */
    private final int code;
    private final String serverCode;
    private final String errorMessage;
    /**
     * Fixed at construction; changing serverCode or cause later is impossible, so the type cannot
     * go stale.
     */
    private final ErrorType type;

    public ApiException(int code, String serverCode, String msg) {
	super(msg);
	this.code = code;
	this.serverCode = serverCode;
	this.errorMessage = msg;
	// Runs after code and serverCode are assigned, because resolveType reads both; with no cause
	// given, the IOException branch can never match here.
	type = resolveType();
    }

    public ApiException(int code, String serverCode, String msg, Throwable cause) {
	super(msg, cause);
	this.code = code;
	this.serverCode = serverCode;
	this.errorMessage = msg;
	// super(msg, cause) has already run, so resolveType's getCause check sees this cause.
	type = resolveType();
    }

    /**
     * Reads the whole entity with the platform default charset; any IOException yields null, which
     * fromHttpError treats as a missing body, leaving the code and message "unknown".
     */
    private static String readBody(HttpResponse response) {
	InputStream in = null;
	try {
	    in = response.getEntity().getContent();
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	    StringBuilder sb = new StringBuilder();
	    final char buf[] = new char[4096];
	    int len = 0;
	    // Reader.read returns -1 at end of stream, which ends the loop; every positive count is
	    // appended as it arrives.
	    while ((len = reader.read(buf, 0, buf.length)) >= 0) {
		sb.append(String.valueOf(buf, 0, len));
	    }
	    in.close();
	    return sb.toString();
	} catch (IOException e) {
	    return null;
	}
    }

    /**
     * Parses the server error out of the body; body may be null or non-JSON without throwing.
     */
    public static ApiException fromHttpError(final int code, final String body, Throwable cause) {
	final ApiException e;
	// A code of 0 or below, for example -1, becomes status 3 with an empty server code, which
	// resolveType maps to SERVER_ERROR unless the cause is an IOException.
	if (code <= 0) {
	    e = new ApiException(3, "", "http error", cause);
	} else {
	    String serverCode = "unknown";
	    String msg = "unknown";
	    // Example: status 503 with body {"code":"BUSY","description":"try later"} gives serverCode
	    // "BUSY", message "try later" and type SERVER_BUSY. If the JSON is malformed, or the keys
	    // are absent, the "unknown" defaults stay and the type falls through to SERVER_ERROR.
	    if (body != null) {
		JSONObject j;
		try {
		    j = new JSONObject(body);
		    if (j.has("code"))
			serverCode = j.getString("code");
		    if (j.has("description"))
			msg = j.getString("description");
		} catch (JSONException e1) {
		    // ignore
		}
	    }
	    e = new ApiException(code, serverCode, msg, cause);
	}
	return e;
    }

    /**
     * Status 2 with an empty server code; a JSONException is not an IOException, so the type
     * resolves to SERVER_ERROR.
     */
    public static ApiException fromJsonException(JSONException e) {
	final ApiException err = new ApiException(2, "", "invalid format", e);
	return err;
    }

    /**
     * Exact, case-sensitive matches are tried top to bottom and the first match wins; a null
     * serverCode is harmless because each literal calls equals. Several codes share one type, for
     * example both MAXERROR and MAXNGWORD give SERVER_LIMIT_OVER. Anything unmatched stays
     * SERVER_ERROR.
     */
    private ErrorType resolveType() {
	ErrorType result = ErrorType.SERVER_ERROR;
	if ("BUSY".equals(serverCode)) {
	    result = ErrorType.SERVER_BUSY;
	} else if ("EXIST".equals(serverCode)) {
	    result = ErrorType.SERVER_ALREADY_EXIST;
	} else if ("MAXERROR".equals(serverCode)) {
	    result = ErrorType.SERVER_LIMIT_OVER;
	} else if ("MAXNGWORD".equals(serverCode)) {
	    result = ErrorType.SERVER_LIMIT_OVER;
	} else if ("NONEXIST".equals(serverCode)) {
	    result = ErrorType.SERVER_DATA_NOT_FOUND;
	} else if ("NOT_FOUND".equals(serverCode)) {
	    result = ErrorType.SERVER_DATA_NOT_FOUND;
	} else if ("NOAUTHORITY".equals(serverCode)) {
	    result = ErrorType.SERVER_NO_AUTH;
	} else if ("SECRETUSER".equals(serverCode)) {
	    result = ErrorType.SERVER_NO_AUTH;
	} else if ("UPDATE_REQUIRED".equals(serverCode)) {
	    result = ErrorType.NEED_UPDATE;
	} else if ("OBJECT NOT FOUND".equals(serverCode)) {
	    result = ErrorType.SERVER_DATA_NOT_FOUND;
	} else if ("OBJECT_NOT_FOUND".equals(serverCode)) {
	    result = ErrorType.SERVER_DATA_NOT_FOUND;
	} else if ("BLOCKUSER".equals(serverCode)) {
	    result = ErrorType.BLOCKUSER;
	} else if ("BLOCKEDUSER".equals(serverCode)) {
	    result = ErrorType.BLOCKEDUSER;
	} else if ("LIVE_CLOSED".equals(serverCode)) {
	    result = ErrorType.LIVE_OFF_AIR;
	} else if ("NO_CONTENTS_LIST".equals(serverCode)) {
	    result = ErrorType.LIVE_OFF_AIR;
	} else if ("ONLY_PAYPERVIEW".equals(serverCode)) {
	    result = ErrorType.LIVE_NEED_CHARGE;
	} else if ("BANNED_USER".equals(serverCode)) {
	    result = ErrorType.LIVE_PAYPERVIEW_BANNED_USER;
	} else if ("ONLY_CHANNEL_MEMBER".equals(serverCode)) {
	    result = ErrorType.LIVE_MEMBER_ONLY;
	} else if ("ONLY_COMMUNITY_MEMBER".equals(serverCode)) {
	    result = ErrorType.LIVE_MEMBER_ONLY;
	} else if ("ONLY_PREMIUM".equals(serverCode)) {
	    result = ErrorType.LIVE_PREMIUM_ONLY;
	} else if ("ONLY_PREMIUM_AND_COMMUNITY_MEMBER".equals(serverCode)) {
	    result = ErrorType.LIVE_PREMIUM_ONLY_AND_COMMUNITY_MEMBER_ONLY;
	} else if ("REQUIRED_PASSWORD".equals(serverCode)) {
	    result = ErrorType.LIVE_UNAVAILABLE;
	} else if ("STREAM_NOT_FOUND".equals(serverCode)) {
	    result = ErrorType.LIVE_PLAY_FAILED;
	} else if ("SOON_AVAILABLE".equals(serverCode)) {
	    result = ErrorType.LIVE_SOON_AVAILABLE;
	} else if ("REGULATION_OF_NORMAL_MEMBER".equals(serverCode)) {
	    result = ErrorType.REGULATION_OF_NORMAL_MEMBER;
	} else if ("FORBIDDEN_PLATFORM".equals(serverCode)) {
	    result = ErrorType.FORBIDDEN_PLATFORM;
	} else if ("NEED_REPURCHASE".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_NEED_REPURCHASE;
	} else if ("TIMESHIFT_NOT_AVAILABLE".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_NOT_AVAILABLE;
	} else if ("TIMESHIFT_DISABLED".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_DISABLED;
	} else if ("ALREADY_OWNED".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_TICKET_ALREADY_OWNED;
	} else if ("ALREADY_USED".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_TICKET_ALREADY_USED;
	} else if ("EXPIRED".equals(serverCode) || "TIMESHIFT_TICKET_EXPIRED".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_TICKET_EXPIRED;
	} else if ("MAXERROR_OVERWRITEABLE".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_TICKET_MAXERROR_OVERWRITEABLE;
	} else if ("NOT_NECESSARY".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_TICKET_NOT_NECESSARY;
	} else if ("MAX_ERROR_AND_ONLY_COMMUNITY_MEMBER".equals(serverCode)) {
	    result = ErrorType.TIMESHIFT_TICKET_MAXERROR_AND_COMMUNITY_MEMBER_ONLY;
	} else if (getCause() != null && getCause() instanceof IOException) {
	    result = ErrorType.NETWORK_ERROR;
	} else if (code == 4) {
	    result = ErrorType.REQUEST_TIMEDOUT;
	} else if ("MAINTENANCE".equals(serverCode)) {
	    result = ErrorType.SERVER_MAINTENANCE;
	} else if ("ALREADY_MEMBER".equals(serverCode)) {
	    result = ErrorType.ALREADY_MEMBER;
	} else if ("ALREADY_ENTRY".equals(serverCode)) {
	    result = ErrorType.ALREADY_ENTRY;
	} else if ("COM_ENTRY_LIMIT".equals(serverCode)) {
	    result = ErrorType.COM_ENTRY_LIMIT;
	} else if ("COM_REQUEST_LIMIT".equals(serverCode)) {
	    result = ErrorType.COM_REQUEST_LIMIT;
	} else if ("INVALID_COMMUNITY_ID".equals(serverCode)) {
	    result = ErrorType.INVALID_COMMUNITY_ID;
	} else if ("ERASURE_MEMBER".equals(serverCode)) {
	    result = ErrorType.ERASURE_MEMBER;
	} else if ("MEMBER_COUNT_LIMIT".equals(serverCode)) {
	    result = ErrorType.MEMBER_COUNT_LIMIT;
	} else if ("CONFLICT".equals(serverCode)) {
	    result = ErrorType.CONFLICT;
	} else if ("REGISTRATION_NOT_FOUND".equals(serverCode)) {
	    result = ErrorType.PUSH_REGISTRATION_NOT_FOUND;
	} else if ("ALREADY_BOOKMARKED".equals(serverCode)) {
	    result = ErrorType.ALREADY_BOOKMARKED;
	} else if ("INVALID_SERIAL_CODE".equals(serverCode)) {
	    result = ErrorType.LIVE_SERIAL_INVALID;
	} else if ("SERIAL_AUTH_NOT_NECESSARY".equals(serverCode)) {
	    result = ErrorType.LIVE_SERIAL_AUTH_NOT_NECESSARY;
	} else if ("ONLY_SERIAL_AUTHENTICATION".equals(serverCode)) {
	    result = ErrorType.LIVE_NEED_SERIAL_AUTH;
	} else if ("PAYPERVIEW_OR_SERIAL_AUTHENTICATION".equals(serverCode)) {
	    result = ErrorType.LIVE_NEED_PURCHASE_OR_SERIAL_AUTH;
	} else if ("REPURCHASE_OR_RE_SERIAL_AUTHENTICATION".equals(serverCode)) {
	    result = ErrorType.LIVE_NEED_REPURCHASE_OR_RE_SERIAL_AUTH;
	} else if ("NEED_RESERIAL_AUTHENTICATION".equals(serverCode)) {
	    result = ErrorType.LIVE_NEED_RE_SERIAL_AUTH;
	} else if ("MAX_NG_WORD".equals(serverCode)) {
	    result = ErrorType.MAX_NG_WORD;
	} else if ("SYSTEMERROR".equals(serverCode)) {
	    result = ErrorType.SYSTEMERROR;
	} else if ("PENALTY_USER".equals(serverCode)) {
	    result = ErrorType.PENALTY_USER;
	} else if ("USER_MAX_SLOT".equals(serverCode)) {
	    result = ErrorType.USER_MAX_SLOT;
	} else if ("COMMUNITY_MAX_SLOT".equals(serverCode)) {
	    result = ErrorType.COMMUNITY_MAX_SLOT;
	} else if ("MAX_STREAM".equals(serverCode)) {
	    result = ErrorType.MAX_STREAM;
	} else if ("MAX_SLOT".equals(serverCode)) {
	    result = ErrorType.MAX_SLOT;
	} else if ("BREAKUP_TIME_EXPIRATION".equals(serverCode)) {
	    result = ErrorType.BREAKUP_TIME_EXPIRATION;
	} else if ("MAX_TRANSCODING_WORKER".equals(serverCode)) {
	    result = ErrorType.MAX_TRANSCODING_WORKER;
	} else if ("PERMISSION_DENIED".equals(serverCode)) {
	    result = ErrorType.PERMISSION_DENIED;
	} else if ("TRANSCODING_WORKER_STOPPED".equals(serverCode)) {
	    result = ErrorType.TRANSCODING_WORKER_STOPPED;
	} else if ("FAVORITE_LIMIT".equals(serverCode)) {
	    result = ErrorType.FAVORITE_LIMIT;
	} else if ("CREATION_LIMIT".equals(serverCode)) {
	    result = ErrorType.CREATION_LIMIT;
	} else if ("NOT_RESUMABLE_PLATFORM".equals(serverCode)) {
	    result = ErrorType.NOT_RESUMABLE_PLATFORM;
	} else if ("PENALTY_COMMUNITY".equals(serverCode)) {
	    result = ErrorType.PENALTY_COMMUNITY;
	} else if ("BadRequest InvalidParams".equals(serverCode)) {
	    result = ErrorType.INVALID_PARAMS;
	} else if ("PARAMERROR".equals(serverCode)) {
	    result = ErrorType.PARAMERROR;
	} else if ("PATH NOT FOUND".equals(serverCode)) {
	    result = ErrorType.PATH_NOT_FOUND;
	}
	return result;
    }

    /**
     * Status comes from the response status line and the body from readBody, and the
     * HttpResponseException becomes the cause used by resolveType.
     */
    public static ApiException fromResponse(final HttpResponseException e) {
	final HttpResponse response = e.getResponse();
	final String body = readBody(response);
	return fromHttpError(response.getStatusLine().getStatusCode(), body, e);
    }

    public ErrorType getType() {
	return type;
    }

    public String getServerCode() {
	return serverCode;
    }

    public int getStatusCode() {
	return code;
    }

    /**
     * True only when the stored status is 4, whether it was passed to a constructor or to
     * fromHttpError.
     */
    public boolean isTimeout() {
	return getStatusCode() == 4;
    }

}
