/*
 * Posted by LiveOperatorCommentPresenter.hide to slide the comment view up and out over one
 * second. Setting GONE and re-rendering are left to HideAnimationListener.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.solveren.android.app.R;

class HideCommentRunnable implements  Runnable {
    final LiveOperatorCommentPresenter owner;

    HideCommentRunnable(LiveOperatorCommentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing when the view is already GONE or when there is no activity to load the
        // animation from.
        if (this.owner.commentView.getVisibility() != View.GONE) {
            if (this.owner.activity != null) {
                Animation anim = AnimationUtils.loadAnimation(this.owner.activity, R.anim.overwrap_slide_out_up);
                anim.setDuration(1000);
                anim.setAnimationListener(new HideAnimationListener(this));
                this.owner.commentView.startAnimation(anim);
            }
        }
    }
}
