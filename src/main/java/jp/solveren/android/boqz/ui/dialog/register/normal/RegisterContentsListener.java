package jp.solveren.android.boqz.ui.dialog.register.normal;

/**
 * 一般会員用の登録ダイアログ上のイベントを通知するためのリスナー。
 */
public interface RegisterContentsListener {
	/**
	 * 登録ボタンが押されたときに通知する。
	 */
	public void onRegisterClick();

	/**
	 * ログインボタンが押されたときに通知する。
	 */
	public void onLoginClick();
}
