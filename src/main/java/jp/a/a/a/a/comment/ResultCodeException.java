/*
 * Thrown when a read's resultcode is not FOUND. It keeps the raw code string and the mapped code,
 * and its message is the code's message.
 */
package jp.a.a.a.a.comment;

public class ResultCodeException extends RuntimeException {
	private final String rawCode;
	private final ResultCode code;

	public ResultCodeException(String rawCode, ResultCode code) {
		super(code.getMessage());
		this.rawCode = rawCode;
		this.code = code;
	}
}
