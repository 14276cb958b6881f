/*
 * BoqzLiveVoteView calls this on every invalidate, passing itself as the view that changed.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.view.View;

public interface VoteViewListener {
    void onViewChanged(View view);
}
