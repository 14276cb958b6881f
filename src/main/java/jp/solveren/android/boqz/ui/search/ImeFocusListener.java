/*
 * Focus handler for the keyword field: gaining focus forces the soft keyboard open and losing
 * focus hides it. When built with showIme true, which the form takes from DeviceConfig.isAusts, it
 * also sets RestrictedMotionDialog's restricted state to match focus.
 */
package jp.solveren.android.boqz.ui.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;

class ImeFocusListener implements View.OnFocusChangeListener {
    final SearchFormView view;
    final boolean showIme;

    ImeFocusListener(SearchFormView view, boolean showIme) {
        this.view = view;
        this.showIme = showIme;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The field this.view is the form, used only for its context; the parameter view is the
        // field whose focus changed.
        InputMethodManager imm = (InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (showIme) {
            // Casts the form's context to Activity, so the form must sit in an Activity context
            // whenever this flag is set.
            RestrictedMotionDialog.setRestricted((Activity) this.view.getContext(), hasFocus);
        }
    }
}
