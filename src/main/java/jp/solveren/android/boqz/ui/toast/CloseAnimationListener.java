/*
 * Fires the toast's closed listener when its fade-out animation ends; for toasts added by
 * ToastContainer this removes the view.
 */
package jp.solveren.android.boqz.ui.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CloseAnimationListener extends AnimatorListenerAdapter {
    final BoqzToast toast;
    CloseAnimationListener(BoqzToast toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (toast.closedListener != null) {
            toast.closedListener.onClosed();
        }
    }
}
