/*
 * Clears the play list layout's animating flag once an animation finishes, so key input resumes.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * アニメーション終了時にアニメーション中の状態を解除するリスナー。
 */
class ResetAnimatorListener extends AnimatorListenerAdapter {

    final RotatablePlayListLayout panel;

    ResetAnimatorListener(RotatablePlayListLayout view) {
        this.panel = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        panel.animating = false;
    }

}
