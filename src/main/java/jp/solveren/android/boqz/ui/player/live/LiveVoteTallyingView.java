/*
 * Layout that inflates the vote tallying content into itself and starts hidden. BoqzLiveVoteView
 * hides it on each invalidate and shows it when an animation ends.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.Context;
import android.util.AttributeSet;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class LiveVoteTallyingView extends AbstractAdjustableLayout {
    public LiveVoteTallyingView(Context context) {
        super(context);
    }

    public LiveVoteTallyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.live_vote_tallying, this);
        setVisibility(GONE);
    }
}
