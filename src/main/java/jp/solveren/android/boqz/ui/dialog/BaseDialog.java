package jp.solveren.android.boqz.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.input.GamepadKeyHandler;
import jp.solveren.android.boqz.ui.cursor.FocusNavigator;

/**
 * The base class of the dialogs, routing key events to a focus navigator.
 */
public abstract class BaseDialog extends AlertDialog {

	/**
	 * Only the navigator created in init() is used from this class; the listener reads it when a
	 * key arrives.
	 */
	static final String TAG = DeviceConfig.class.getSimpleName();
	FocusNavigator keyHandler;
	private View view;

	protected BaseDialog(Context context) {
		super(context);
		init(context);
	}


	protected BaseDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}


	/**
	 * Runs from every constructor, so each dialog installs its key listener and resets the
	 * activity's motion handler. The navigator is created last; the listener reads it only when a
	 * key arrives, not when it is installed.
	 */
	private void init(Context context) {
		installKeyListener();
		notifyActivity(context);
		keyHandler = new FocusNavigator();
	}


	/**
	 * Setup OnKeyListener to handle hard key events with the dialog.
	 */
	private void installKeyListener() {

		this.setOnKeyListener(new BaseDialogKeyListener(this));
	}


	/**
	 * Resets the motion handler of the hosting activity, if any.
	 * 
	 * @param context
	 */
	private void notifyActivity(Context context) {

		if (context instanceof MainActivity) {
			GamepadKeyHandler handler = ((MainActivity) context).getMotionHandler();
			if (handler != null) handler.reset();
		}
	}


	/**
	 * Lets parent layouts with a fixed width match their parent and clears the
	 * background of parent layouts with a fixed height.
	 */
	private void fillParentLayouts() {

		if (view == null) return;

		// Walks every ancestor up to the root. Parents that are not a ViewGroup are skipped.
		for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
			if (p instanceof ViewGroup == false) continue;

			ViewGroup l = (ViewGroup) p;
			ViewGroup.LayoutParams params = l.getLayoutParams();
			// Only a positive size is a fixed pixel value; MATCH_PARENT and WRAP_CONTENT are
			// negative and left as they are.
			if (params.width > 0) {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				l.setLayoutParams(params);
			}

			if (params.height > 0) {
				l.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}


	@Override
	public void setView(View view) {
		// Kept so that show() can walk the view's parents; it stays null if no custom view is set.
		this.view = view;
		super.setView(view);
	}


	@Override
	public void show() {
		super.show();
		// Parents exist only after super.show() has attached the view, so the fix-up must follow
		// it.
		if (new DeviceConfig(getContext()).isFireTvFamily()) {
			fillParentLayouts();
		}
	}
}
