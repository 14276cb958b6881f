/*
 * Calls the view's closedListener, when one is set, as the slide-out animation ends; with no
 * listener set, the end of the animation has no effect.
 */
package jp.solveren.android.boqz.ui.player.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.talrolor.client.lib.common.util.Logger;

class NotifyCloseAnimatorListener extends AnimatorListenerAdapter {

    final AbstractNotifyView view;

    NotifyCloseAnimatorListener(AbstractNotifyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.closedListener != null) {
            Logger.info(AbstractNotifyView.TAG, "onClosed");
            view.closedListener.onClosed();
        }
    }
}
