/*
 * Base for the premium registration dialogs. Each subclass supplies its content view through
 * initViews, which fillParentLayouts adds to the shared premium contents view. bindBackButton
 * loads the QR code and completes its deferred through PremiumDoneCallback or PremiumFailCallback.
 * fetchData reports the dialog view via PremiumDialogClient, and PremiumViewingCallback only logs
 * the outcome.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import android.content.Context;
import android.view.View;

import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.gadget.check.PremiumDialogClient;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.ui.dialog.register.RegisterDialog;
import jp.solveren.android.executor.ExecutorProvider;

/**
 * プレミアム会員用の登録ダイアログ。
 */
public abstract class PremiumRegisterDialog extends RegisterDialog {
	/**
	 * Log tag used by PremiumViewingCallback.
	 */
	static final String TAG7 = PremiumRegisterDialog.class.getSimpleName();

	/**
	 * Set in fillParentLayouts. PremiumDoneCallback writes the QR image into it.
	 */
	PremiumRegisterDialogContentsView contentsView;

	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            コンテキスト。
	 * @param playerScreenType
	 *            再生画面の種類。
	 */
	protected PremiumRegisterDialog(Context context, PlayerScreenType playerScreenType) {
		super(context, playerScreenType);
	}

	@Override
	protected void fillParentLayouts() {
		contentsView = new PremiumRegisterDialogContentsView(getContext());

		View view = initViews();
		// The subclass view is added to contentsView before contentsView is attached.
		contentsView.addContentView(view);

		attachContents(contentsView);
	}

	@Override
	public void fetchData() {
		// The session must be a SimpleResponseInfo or null; any other type fails this cast.
		SimpleResponseInfo responseInfo = (SimpleResponseInfo)new DeviceConfig(getContext()).getSession();
		PremiumDialogClient client = new PremiumDialogClient(
				ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
		client.showPremiumDialog(new PremiumViewingCallback(this), responseInfo, registerType);
	}

	/**
	 * ダイアログに載せるコンテンツのビューを生成する。
	 */
	protected abstract View initViews();

	/**
	 * QRコードを読み込んで表示する。
	 */
	public ClearablePromise bindBackButton() {
		// Returns the deferred, which resolves with null after the QR image is set, or rejects
		// with the Throwable from the load.
		final BoqzDeferredObject deferred = new BoqzDeferredObject();
		loadQrCode()
				.done(new PremiumDoneCallback(this, deferred))
				.fail(new PremiumFailCallback(this, deferred));
		return deferred;
	}
}
