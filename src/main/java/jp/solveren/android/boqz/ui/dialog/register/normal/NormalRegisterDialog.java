/*
 * Shows the registration dialog for normal members. It builds the contents view, routes button
 * events through RegisterDialogListener, and initViews loads the mail-registration URL and the QR
 * code together. The loaded URL is kept in registerUrl, which ConfirmClickListener and
 * RegisterDialogListener read when passing it to resultListener. setupCursor adds a confirmation
 * step before that hand-off. fetchData separately reports the dialog view through
 * PremiumDialogClient.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import android.content.Context;

import jp.a.a.a.login.LoginOutcome;
import jp.solveren.android.app.R;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.gadget.check.PremiumDialogClient;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.ui.dialog.register.RegisterDialog;
import jp.solveren.android.boqz.ui.webview.javascript.CooperationPropertyRequester;
import jp.solveren.android.executor.ExecutorProvider;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

/**
 * 一般会員用の登録ダイアログ。
 */
public class NormalRegisterDialog extends RegisterDialog {
	/**
	 * Log tag shared with ViewingLogCallback.
	 */
	static final String TAG6 = NormalRegisterDialog.class.getSimpleName();

	/**
	 * Created in fillParentLayouts. RegisterDoneCallback writes the QR image into it, so it must
	 * exist before initViews completes.
	 */
	NormalRegisterDialogContentsView contentsView;

	/**
	 * Each reader checks this for null. With none set, register clicks do not dismiss the dialog,
	 * but the login click still does.
	 */
	DialogResultListener resultListener;

	/**
	 * メール登録のためのURL。
	 */
	String registerUrl = "";

	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            コンテキスト。
	 * @param playerScreenType
	 *            再生画面の種類。
	 */
	public NormalRegisterDialog(Context context, PlayerScreenType playerScreenType) {
		super(context, playerScreenType);
	}

	@Override
	protected String getTitle() {
		return getContext().getString(R.string.normal_register_dialog_title);
	}

	@Override
	protected void fillParentLayouts() {
		contentsView = new NormalRegisterDialogContentsView(getContext());
		// RegisterDialogListener turns register and login clicks into resultListener calls or into
		// the browser confirmation.
		contentsView.setListener(new RegisterDialogListener(this));

		attachContents(contentsView);
	}

	@Override
	public void fetchData() {
		ErrorInfo errorInfo;
		// A session that is an ErrorInfo is passed as is. Any other outcome, including null, is
		// replaced by an ErrorInfo built from an empty string, so showRegisterDialog always gets a
		// non-null argument.
		LoginOutcome session = new DeviceConfig(getContext()).getSession();
		if (session instanceof ErrorInfo) {
			errorInfo = (ErrorInfo)session;
		} else {
			errorInfo = new ErrorInfo("");
		}
		PremiumDialogClient client = new PremiumDialogClient(
				ExecutorProvider.getSerialExecutor(),
				ExecutorProvider.getMainThreadExecutor());

		// ViewingLogCallback only logs whether the report succeeded, and the dialog does not wait
		// for it.
		client.showRegisterDialog(new ViewingLogCallback(this), errorInfo, registerType);
	}

	/**
	 * Loads the URL and the QR code at the same time. The returned promise resolves with null once
	 * both are applied, or rejects with the exception from the first failed load.
	 */
	public ClearablePromise initViews() {
		final BoqzDeferredObject deferred = new BoqzDeferredObject();

		Promise urlPromise = new CooperationPropertyRequester()
				.getSendMailRegisterUrl(registerType,
						false);
		Promise qrCodePromise = loadQrCode();

		final AndroidDeferredManager dm = new AndroidDeferredManager();
		// Results keep the order given to when: index 0 is the URL and index 1 the QR bitmap,
		// which RegisterDoneCallback relies on.
		dm.when(urlPromise, qrCodePromise).done(new RegisterDoneCallback(this, deferred))
				.fail(new RegisterFailCallback(this, deferred));

		// Callers get this deferred rather than dm's promise, so they see completion only after
		// the URL and image have been stored.
		return deferred;
	}

	/**
	 * ブラウザ起動の確認ダイアログを表示する。
	 */
	final void setupCursor() {
		// Pressing OK runs ConfirmClickListener, which then passes registerUrl on, the same as a
		// direct register click.
		CommonDialog dialog = new CommonDialog(getContext(), ButtonType.OK_CANCEL,
				getContext().getString(R.string.login_dialog_launch_browser_title),
				getContext().getString(R.string.login_dialog_launch_browser_message),
				new ConfirmClickListener(this));
		dialog.show();
	}

	/**
	 * 結果リスナーを設定する。
	 *
	 * @param listener
	 *            結果リスナー。
	 */
	public void setResultListener(DialogResultListener listener) {
		resultListener = listener;
	}
}
