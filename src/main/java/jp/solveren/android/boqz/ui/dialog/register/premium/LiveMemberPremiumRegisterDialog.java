/*
 * Premium registration dialog for the LIVE_MEMBER screen type. It supplies its own title string
 * and inflates the live layout as the content that PremiumRegisterDialog places into its shared
 * view.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

/**
 * 生放送の会員用プレミアム登録ダイアログ。
 */
public class LiveMemberPremiumRegisterDialog extends PremiumRegisterDialog {
	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            コンテキスト。
	 */
	public LiveMemberPremiumRegisterDialog(Context context) {
		super(context, PlayerScreenType.LIVE_MEMBER);
	}

	@Override
	protected String getTitle() {
		return getContext().getString(R.string.live_premium_register_dialog_title);
	}

	@Override
	protected View initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated with no parent, so its placement params come from addContentView.
		View view = inflater.inflate(R.layout.dialog_premium_register_live, null);
		return view;
	}
}
