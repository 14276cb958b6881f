/*
 * Runs when the animated hide finishes and sets the layout GONE, since alpha zero alone leaves it
 * taking space and input. It then reports onHide(true) if a listener is set.
 */
package jp.solveren.android.boqz.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final AbstractFadableLayout layout;

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setVisibility(View.GONE);
        if (layout.onHideListener != null) {
            layout.onHideListener.onHide(true);
        }
    }

    FadeOutListener(AbstractFadableLayout layout) {
        this.layout = layout;
    }
}
