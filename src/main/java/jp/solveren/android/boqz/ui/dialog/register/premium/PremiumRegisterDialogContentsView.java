/*
 * Shell view for the premium registration dialogs. It inflates a layout holding a QR view and a
 * container, and a subclass's content view is scaled and placed into that container. Cursor
 * control and initial focus are left empty here.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;
import jp.solveren.android.boqz.ui.dialog.register.AbstractRegisterDialogContentsView;
import jp.solveren.android.boqz.ui.qrcode.QrCodeView;

/**
 * プレミアム会員用の登録ダイアログのベース画面実装。
 */
public class PremiumRegisterDialogContentsView extends AbstractRegisterDialogContentsView {
	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            コンテキスト。
	 */
	public PremiumRegisterDialogContentsView(Context context) {
		super(context);
	}

	@Override
	protected void applyAdjustments() {
		inflate(getContext(), R.layout.dialog_premium_register, this);
	}

	/**
	 * カーソルのリスナーを取り付け。
	 *
	 * @param positioner
	 *            カーソルの位置決定ロジック。
	 */
	@Override
	public void setCursorController(CursorPositioner positioner) {
	}

	/**
	 * コンテンツのビューを設定する。
	 *
	 * @param view
	 *            ビュー。
	 */
	public void addContentView(View view) {
		// The params fill the container from position 0,0, so the added view covers the whole
		// container area.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);

		AbsoluteLayout layout = (AbsoluteLayout)findViewById(
				R.id.dialog_premium_register_content_container);

		// The view is scaled before it is added to the container.
		ViewScaler scaler = new ViewScaler(getContext());
		scaler.scaleView(view);

		layout.addView(view, params);
	}

	/**
	 * 起動時のフォーカスを設定する。
	 */
	@Override
	public void requestInitialFocus() {
	}

	/**
	 * QRコード画像をセットする。
	 *
	 * @param bitmap
	 *            ビットマップ。
	 */
	public void setQrCodeImage(Bitmap bitmap) {
		// The QR view is looked up on each call, so the inflated layout must contain this id.
		QrCodeView view = (QrCodeView)findViewById(R.id.dialog_premium_register_qr_code);
		view.setImage(bitmap);
	}
}
