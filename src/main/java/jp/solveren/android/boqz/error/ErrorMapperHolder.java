/*
 * Holds the single ErrorMapper, created when this class is first initialized.
 */
package jp.solveren.android.boqz.error;

class ErrorMapperHolder {
	public static final ErrorMapper INSTANCE = new ErrorMapper();
}
