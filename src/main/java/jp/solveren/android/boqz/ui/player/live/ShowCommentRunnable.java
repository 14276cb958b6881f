/*
 * Posted by LiveOperatorCommentPresenter.showAtPosition. If the comment view is already visible,
 * it just re-renders. Otherwise it advances the comment state to the given position and, if a
 * comment is then due, sizes the view to the top seventh of the player, marks shown, and renders.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class ShowCommentRunnable implements Runnable {
    final LiveOperatorCommentPresenter owner;
    final int position;

    ShowCommentRunnable(LiveOperatorCommentPresenter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.owner.activity != null) {
            // 状態としては表示中
            if (this.owner.commentView.getVisibility() == View.VISIBLE) {
                this.owner.commentView.renderComment();
            } else {
                // Locks commentState so that onTimeUpdate and hasComment see one state relative to
                // other code locking the same object.
                synchronized (this.owner.commentState) {
                    this.owner.commentState.onTimeUpdate(this.position);

                    if (!this.owner.commentState.hasComment()) {
                        return;
                    }
                }

                // 画面上部にコメントビューを表示するように
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.owner.playerView.getHeight() / 7);
                this.owner.commentView.setLayoutParams(params);
                // Example: a player height of 1080 px with scale 2.0 gives a layout height of 154
                // px and a setHeight of 77.
                this.owner.commentView.setHeight((int) (this.owner.playerView.getHeight() / 7.0f / this.owner.scale));
                this.owner.commentView.setBackgroundColor(0x00000000);
                this.owner.shown = true;

                // 生コメの表示更新
                this.owner.commentView.renderComment();
            }
        }
    }
}
