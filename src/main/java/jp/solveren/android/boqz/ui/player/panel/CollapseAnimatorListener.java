/*
 * When the collapse animation ends, reloads the play list layout and clears its animating flag.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * アニメーションを終えた時にリロードを行うリスナー。
 */
class CollapseAnimatorListener extends AnimatorListenerAdapter {

    final RotatablePlayListLayout panel;

    CollapseAnimatorListener(RotatablePlayListLayout view) {
        this.panel = view;
    }

    @Override
    public synchronized void onAnimationEnd(Animator animator) {
        // Reload only if the layout still reports that it is animating, so a second end callback
        // does nothing.
        if (panel.isAnimating()) {
            panel.reload();
            // The flag is cleared after reload, so isAnimating stays true while the reload runs.
            panel.animating = false;
        }
    }

}
