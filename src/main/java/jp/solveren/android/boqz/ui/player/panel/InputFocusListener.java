/*
 * Shows the soft keyboard when a view gains focus and hides it when focus leaves. With useDialog
 * set, it also makes RestrictedMotionDialog's restricted state match the focus.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;

class InputFocusListener implements View.OnFocusChangeListener {
	final AbstractCommentPanelView panel;
	final boolean useDialog;

	InputFocusListener(AbstractCommentPanelView panel, boolean shouldUseDialog) {
		this.panel = panel;
		this.useDialog = shouldUseDialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) panel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			// SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		if (useDialog) {
			// The cast requires the panel's context to be an Activity whenever useDialog is true.
			RestrictedMotionDialog.setRestricted((Activity) panel.getContext(), hasFocus);
		}
	}
}
