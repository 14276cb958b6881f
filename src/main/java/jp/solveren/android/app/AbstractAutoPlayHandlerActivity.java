/*
 * Base for activities that react to auto-play requests: a subclass passes a PlayTarget to
 * startMainActivity, which opens MainActivity with or without it, or calls showErrorDialog for an
 * unusable Intent.
 */
package jp.solveren.android.app;

import android.app.Activity;
import android.content.Intent;

import jp.solveren.android.boqz.app.playback.PlayTarget;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;

/**
 * 自動再生を扱うActivityの共通処理。
 *
 */
public class AbstractAutoPlayHandlerActivity extends Activity {

	/**
	 * 不正なIntentを受け取った場合のダイアログを表示します。
	 */
	protected void showErrorDialog() {
		String message = getString(R.string.restart_application_by_invalid_intent);
		// The OK button's listener gets this activity.
		CommonDialog dialog = new CommonDialog(this, ButtonType.OK, null, message, new HandlerClickListener(this));
		dialog.show();
	}

	/**
	 * MainActivityを起動します。再生対象が指定されていればそれを渡します。
	 */
	protected void startMainActivity(PlayTarget playTarget) {
		if (playTarget == null) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(MainActivity.createIntent(this, playTarget));
		}
	}
}
