/*
 * Lays out the normal-member registration content, with a register text and a login button that
 * each have a matching cursor view. Clicks on these two go through RegisterClickListener and
 * LoginClickListener to mListener, which the owning dialog sets. setCursorController registers
 * each target with its cursor view and an offset, and first focus goes to the register text.
 * setQrCodeImage fills the QR view once loading finishes.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.dialog.register.AbstractRegisterDialogContentsView;
import jp.solveren.android.boqz.ui.qrcode.QrCodeView;

/**
 * 一般会員用の登録ダイアログの画面実装。
 */
public class NormalRegisterDialogContentsView extends AbstractRegisterDialogContentsView {
	@SuppressWarnings ("unused")
	private static final String TAG = NormalRegisterDialogContentsView.class.getSimpleName();

	private View mRegisterFromText;

	private View mRegisterFromCursor;

	private View mLoginButton;

	private View mLoginCursor;

	/**
	 * Package-visible so the click listeners can read it. It stays null until setListener is
	 * called, and clicks are ignored until then.
	 */
	RegisterContentsListener mListener;

	/**
	 * Zero offset passed to the positioner for the login button's cursor.
	 */
	private static final Point ORIGIN = new Point(0, 0);

	/**
	 * Offset passed to the positioner for the register text's cursor, unlike the zero offset used
	 * for the login button.
	 */
	private static final Point REGISTER_CURSOR_OFFSET = new Point(18, 14);

	public NormalRegisterDialogContentsView(Context context) {
		super(context);
	}

	@Override
	protected void applyAdjustments() {
		// The fields are looked up right after inflating. setCursorController and
		// requestInitialFocus use them, so they need applyAdjustments to have run first.
		inflate(getContext(), R.layout.dialog_normal_register, this);

		mRegisterFromText = findViewById(R.id.dialog_normal_register_text_register_from_tv);
		mLoginButton = findViewById(R.id.dialog_normal_register_button_login);

		mRegisterFromCursor = findViewById(R.id.dialog_normal_register_cursor_register_from_tv);

		mLoginCursor = findViewById(R.id.dialog_normal_register_cursor_login);

		setClickListeners();
	}

	/**
	 * ダイアログのコンテンツにクリックリスナーを設定する。
	 */
	private void setClickListeners() {
		mRegisterFromText.setOnClickListener(new RegisterClickListener(this));
		mLoginButton.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * カーソルのリスナーを設定する。
	 *
	 * @param positioner
	 *            カーソルの位置決定ロジック。
	 */
	@Override
	public void setCursorController(CursorPositioner positioner) {
		positioner.attachFocusListener(mLoginButton, mLoginCursor, ORIGIN);
		positioner.attachFocusListener(mRegisterFromText, mRegisterFromCursor,
				REGISTER_CURSOR_OFFSET);
	}

	/**
	 * 起動時のフォーカスを設定する。
	 */
	@Override
	public void requestInitialFocus() {
		// The register text gets first focus, making it the default action.
		mRegisterFromText.requestFocus();
	}

	/**
	 * リスナーを設定する。
	 *
	 * @param listener
	 *            リスナー。
	 */
	public void setListener(RegisterContentsListener listener) {
		mListener = listener;
	}

	/**
	 * QRコード画像をセットする。
	 *
	 * @param bitmap
	 *            ビットマップ。
	 */
	public void setQrCodeImage(Bitmap bitmap) {
		// The QR view is looked up on each call instead of being cached in applyAdjustments.
		QrCodeView view = (QrCodeView)findViewById(R.id.dialog_normal_register_qr_code);
		view.setImage(bitmap);
	}
}
