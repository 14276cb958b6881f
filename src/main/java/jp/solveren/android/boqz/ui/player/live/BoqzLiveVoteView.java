/*
 * Vote view that hides a separate tallying view whenever it invalidates and shows it again when
 * its animation ends. It notifies a VoteViewListener on each invalidate and removes the tallying
 * view from that view's parent on detach. Whatever layout params it is given, it fills its parent
 * but starts one seventh of the given height down.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.solveren.android.ui.widget.LiveVoteView;

public class BoqzLiveVoteView extends LiveVoteView {

    private VoteViewListener listener;
    private LiveVoteTallyingView tallyingView;

    public BoqzLiveVoteView(Context context) {
        super(context);
    }

    public BoqzLiveVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every invalidate hides the tallying view; within this class only onAnimationEnd makes it
     * visible again.
     */
    @Override
    public void invalidate() {
        if(tallyingView != null) {
            tallyingView.setVisibility(GONE);
        }
        if(listener != null) {
            listener.onViewChanged(this);
        }
        super.invalidate();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if(tallyingView != null) {
            tallyingView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(tallyingView != null) {
            ViewGroup container = (ViewGroup) tallyingView.getParent();
            container.removeView(tallyingView);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Example: a given height of 700 yields topMargin 100 and height 600. With MATCH_PARENT
        // (-1), integer division gives margin 0 and height -1, so the view stays full size.
        layoutParams.topMargin = params.height / 7;
        layoutParams.height = params.height - layoutParams.topMargin;
        super.setLayoutParams(layoutParams);
    }

    public void setListener(VoteViewListener listener) {
        this.listener = listener;
    }

    public void setVoteTallyingView(LiveVoteTallyingView tallyingView) {
        this.tallyingView = tallyingView;
    }
}
