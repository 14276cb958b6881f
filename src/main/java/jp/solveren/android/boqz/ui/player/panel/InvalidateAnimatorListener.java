/*
 * Redraws the play list layout when an animation starts and again when it ends, so the first and
 * last frames are drawn.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 開始と終了時に画面の再描画をするリスナー。
 */
class InvalidateAnimatorListener extends AnimatorListenerAdapter {

    final RotatablePlayListLayout panel;

    InvalidateAnimatorListener(RotatablePlayListLayout view) {
        this.panel = view;
    }

    @Override
    public synchronized void onAnimationEnd(Animator animator) {
        panel.invalidate();
    }

    @Override
    public synchronized void onAnimationStart(Animator animator) {
        panel.invalidate();
    }

}
