/*
 * Maps a runtime exception to an ErrorCode by testing its class against a fixed chain of exception
 * types. The first match wins, and the undefined runtime code is returned when none match.
 */
package jp.solveren.android.boqz.error;

import static jp.solveren.android.boqz.device.ErrorCode.*;

import javax.net.ssl.SSLPeerUnverifiedException;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.error.ClientException;
import jp.solveren.error.ConnectionException;
import jp.solveren.error.ParseException2;
import jp.solveren.error.ResponseException;
import jp.solveren.error.TimeoutException2;
import jp.talrolor.client.lib.common.util.WrappedException;

public class RuntimeErrorConverter implements ErrorConverter<RuntimeException> {

	@Override
	public ErrorCode toErrorCode(RuntimeException exception) {
		// This stays the result for a null exception, because instanceof is false for null. It
		// also stays for any type not tested below.
		ErrorCode code = BOQZ_ERROR_UNDEFINED_RUNTIME_EXCEPTIOM;

		// If one tested type extends another, whichever branch comes earlier in this chain decides
		// the code.
		if (exception instanceof ConnectionException) {
			code = BOQZ_ERROR_IO_RUNTIME_EXCEPTION;
			// Only the direct cause is checked, so an SSL peer failure nested deeper keeps the
			// generic IO code.
			if (exception.getCause() instanceof SSLPeerUnverifiedException) {
				code = BOQZ_ERROR_IO_RUNTIME_SSL_PEER_UNVERIFIED;
			}
		} else if (exception instanceof WrappedException) {
			code = BOQZ_ERROR_XML_PARSE_RUNTIME_EXCEPTION;
		} else if (exception instanceof ResponseException) {
			code = BOQZ_ERROR_JSON_RUNTIME_EXCEPTION;
		} else if (exception instanceof TimeoutException2) {
			code = BOQZ_ERROR_PARSE_RUNTIME_EXCEPTION;
		} else if (exception instanceof ParseException2) {
			code = BOQZ_ERROR_UNSUPPORTED_ENCODING_EXCEPTION;
		} else if (exception instanceof ClientException) {
			code = BOQZ_ERROR_CLIENT_PROTOCOL_EXCEPTION;
		}

		return code;
	}
}
