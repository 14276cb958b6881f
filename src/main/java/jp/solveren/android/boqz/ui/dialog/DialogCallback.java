/*
 * Receives the error code when a THROUGH error dialog is dismissed without being cancelled.
 */
package jp.solveren.android.boqz.ui.dialog;

import jp.solveren.android.boqz.device.ErrorCode;

public interface DialogCallback {

	void onResult(ErrorCode errorInfo);

}
