/*
 * Forwards a click on the register text of the contents view to that view's
 * RegisterContentsListener, and does nothing while no listener is set.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final NormalRegisterDialogContentsView contents;

    RegisterClickListener(NormalRegisterDialogContentsView contents) {
        this.contents = contents;
    }

    @Override
    public void onClick(View v) {
        if (contents.mListener != null) {
            contents.mListener.onRegisterClick();
        }
    }
}
