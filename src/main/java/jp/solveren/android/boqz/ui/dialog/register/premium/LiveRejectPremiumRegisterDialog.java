/*
 * Premium registration dialog for the LIVE_MEMBER_REJECT screen type. Like the other variants it
 * supplies a title and an inflated content view. It also fills the description text from a string
 * resource before returning the view.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

/**
 * 生放送で視聴を拒否された場合のプレミアム登録ダイアログ。
 */
public class LiveRejectPremiumRegisterDialog extends PremiumRegisterDialog {
	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            コンテキスト。
	 */
	public LiveRejectPremiumRegisterDialog(Context context) {
		super(context, PlayerScreenType.LIVE_MEMBER_REJECT);
	}

	@Override
	protected String getTitle() {
		return getContext().getString(R.string.live_reject_premium_register_dialog_title);
	}

	@Override
	protected View initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dialog_premium_register_live_reject, null);

		TextView description = (TextView)view.findViewById(
				R.id.dialog_premium_register_live_reject_description);
		// The description string is parsed as HTML, so markup in the resource is rendered as
		// styled text rather than shown literally.
		description.setText(Html.fromHtml(
				getContext().getResources().getString(
						R.string.live_reject_premium_register_dialog_description)));

		return view;
	}
}
