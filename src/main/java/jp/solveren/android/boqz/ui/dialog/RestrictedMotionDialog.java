/*
 * Shows a one-time OK notice whose text depends on the device type. Its state lives as boolean
 * extras on the activity's intent: setRestricted records whether the notice is suppressed, and
 * showIfNeeded shows it at most once while the intent carries the shown mark.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.config.DeviceConfig;

public class RestrictedMotionDialog extends CommonDialog {

	private static final String TAG = RestrictedMotionDialog.class.getSimpleName();


	public RestrictedMotionDialog(Context context) {
		// Title and message start as null, and the message is set after super returns because
		// buildMessage runs on this instance.
		super(context, ButtonType.OK, null, null, null);
		setMessage(buildMessage(context));
	}


	private String buildMessage(Context context) {

		DeviceConfig config = new DeviceConfig(context);

		switch (config.getDeviceType()) {
		case NTTHB: {
			return context.getString(R.string.point_mode_restriction_ntthb);
		}
		case AUSTB: {
			return context.getString(R.string.point_mode_restriction_austb);
		}
		case AUSTS: {
			return context.getString(R.string.point_mode_restriction_austs);
		}
		// Device types not listed above fall back to the default restriction text.
		default: {
			return context.getString(R.string.point_mode_restriction_default);
		}
		}
	}


	/**
	 * Show Restriction warning if needed. The needed condition is; 1. not
	 * restricted and 2. never showed.
	 * 
	 * @param activity
	 */
	public static void showIfNeeded(Activity activity) {
		CommonDialog dialog;
		Intent intent = activity.getIntent();
		// A missing extra counts as restricted, so the notice stays hidden until
		// setRestricted(activity, false) has been called.
		boolean restricted = intent.getBooleanExtra(activity.getString(R.string.isRestrictedMotionAlert), true);
		if (restricted) {
			Logger.info(TAG, "is restricted.");
			return;
		} else {
			String isShowed = activity.getString(R.string.isShowedMotionAlert);
			// A missing shown mark reads as false, so the first eligible call proceeds.
			if (intent.getBooleanExtra(isShowed, false)) {
				Logger.info(TAG, "already showed.");
				return;
			}
			// if not restricted and not showed, mark isShowed and do show.
			intent.putExtra(isShowed, true);
			// The intent is marked before the dialog is built and shown, so later calls with this
			// intent return early.
			dialog = new RestrictedMotionDialog(activity);
		}
		dialog.show();
	}


	public static void setRestricted(Activity activity, boolean restricted) {
		activity.getIntent().putExtra(activity.getString(R.string.isRestrictedMotionAlert), restricted);
	}
}
