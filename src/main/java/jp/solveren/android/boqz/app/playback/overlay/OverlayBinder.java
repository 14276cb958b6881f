/*
 * Attaches live overlays to a player. The two add methods return the binder so they can be
 * chained, while bindOperatorComment returns nothing and ends a chain.
 */
package jp.solveren.android.boqz.app.playback.overlay;

import jp.a.a.a.a.e.command.CommentSlot;
import jp.a.a.a.a.e.command.CommentSource;
import jp.a.a.a.a.e.command.CommandDispatcher2;
import jp.a.a.a.a.e.command.ResultObserver;
import jp.solveren.android.boqz.ui.player.live.LiveOperatorCommentPresenter;
import jp.solveren.android.ui.widget.LiveOperatorCommentView;

public abstract interface OverlayBinder
{
  public abstract OverlayBinder addPressComment(CommentSource paramCommentSource);
  
  public abstract OverlayBinder addVoteOverlay(ResultObserver paramResultObserver, CommandDispatcher2 paramCommandDispatcher2);
  
  public abstract void bindOperatorComment(LiveOperatorCommentView paramLiveOperatorCommentView, LiveOperatorCommentPresenter paramLiveOperatorCommentPresenter, CommentSlot paramCommentSlot);
}
