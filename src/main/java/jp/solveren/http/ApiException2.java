/*
 * Wraps an ErrorType alongside the code string handed to AppException, so callers can read both
 * back through getError.
 */
package jp.solveren.http;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;

public class ApiException2 extends AppException {
	private final ErrorType error;

	public ApiException2(final ErrorType error, final String code) {
		super(code);
		this.error = error;
	}

	public ErrorType getError() { return error; }
}
