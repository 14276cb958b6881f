/*
 * Completes the hide started by HideCommentRunnable. The comment view is set to GONE and its
 * comment re-rendered only when the animation ends, so the slide-out plays fully first.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final HideCommentRunnable owner;

    HideAnimationListener(HideCommentRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.owner.commentView.setVisibility(View.GONE);
        this.owner.owner.commentView.renderComment();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
