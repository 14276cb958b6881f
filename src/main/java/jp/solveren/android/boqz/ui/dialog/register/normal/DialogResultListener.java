/*
 * Reports either the registration URL to hand on or the user's choice to log in instead.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

/**
 * ダイアログの結果を受け取るリスナー。
 */
public interface DialogResultListener {
	public void onRegisterUrl(String url);

	public void onLoginSelected();
}
