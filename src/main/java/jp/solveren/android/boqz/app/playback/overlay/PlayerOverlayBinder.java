/*
 * Builds live overlay views, adds each as a full-size child of the player view and routes their
 * callbacks to one LiveVotePresenter created in the constructor. Each add call creates and adds
 * new views. bindOperatorComment hands the operator comment view, its presenter and the slot to
 * both the view and the presenter, and it must run before vote or lottery callbacks reach the
 * presenter.
 */
package jp.solveren.android.boqz.app.playback.overlay;

import android.app.Activity;
import android.view.ViewGroup;

import jp.a.a.a.a.e.command.CommentSlot;
import jp.a.a.a.a.e.command.CommentSource;
import jp.a.a.a.a.e.command.CommandDispatcher2;
import jp.a.a.a.a.e.command.ResultObserver;
import jp.solveren.android.boqz.ui.player.live.BoqzLiveVoteView;
import jp.solveren.android.boqz.ui.player.live.LiveOperatorCommentPresenter;
import jp.solveren.android.boqz.ui.player.live.LiveVoteTallyingView;
import jp.solveren.android.ui.widget.LiveOperatorCommentView;
import jp.solveren.android.ui.widget.LivePressCommentView;
import jp.solveren.android.ui.widget.PlayerView;
import jp.solveren.android.ui.widget.PressCommentRenderer;
import jp.solveren.android.ui.widget.VoteGraphView;

import org.apache.commons.lang.Validate;

public class PlayerOverlayBinder
  implements OverlayBinder
{
  /**
   * -1 for width and height is MATCH_PARENT, so every overlay fills the player view; this one
   * instance is shared by all the added views.
   */
  private ViewGroup.LayoutParams layoutParams;
  private PlayerView playerView;
  private LiveVotePresenter votePresenter;
  
  public PlayerOverlayBinder(Activity paramActivity, PlayerView paramPlayerView, SlotIdSource paramSlotIdSource)
  {
    Validate.notNull(paramActivity);
    Validate.notNull(paramPlayerView);
    Validate.notNull(paramSlotIdSource);
    this.playerView = paramPlayerView;
    this.votePresenter = new LiveVotePresenter(paramActivity, paramPlayerView, paramSlotIdSource);
    this.layoutParams = new ViewGroup.LayoutParams(-1, -1);
  }
  
  @Override
  public OverlayBinder addPressComment(CommentSource paramCommentSource)
  {
    // The renderer draws into the view and reads from the given comment source, and the player
    // keeps the view as its press comment view.
    LivePressCommentView localLivePressCommentView = new LivePressCommentView(this.playerView.getContext());
    PressCommentRenderer localPressCommentRenderer = new PressCommentRenderer(this.playerView.getContext(), localLivePressCommentView);
    localPressCommentRenderer.setCommentSource(paramCommentSource);
    localLivePressCommentView.setRender(localPressCommentRenderer);
    this.playerView.addView(localLivePressCommentView, this.layoutParams);
    this.playerView.setPressCommentView(localLivePressCommentView);
    return this;
  }
  
  @Override
  public OverlayBinder addVoteOverlay(ResultObserver paramResultObserver, CommandDispatcher2 paramCommandDispatcher2)
  {
    // The presenter is registered both as the graph's callback and as the vote view's listener, so
    // all vote events reach the same object.
    BoqzLiveVoteView localBoqzLiveVoteView = new BoqzLiveVoteView(this.playerView.getContext());
    LiveVoteTallyingView localLiveVoteTallyingView = new LiveVoteTallyingView(this.playerView.getContext());
    VoteGraphView localVoteGraphView = new VoteGraphView(this.playerView.getContext());
    localVoteGraphView.registerListeners(paramResultObserver, paramCommandDispatcher2);
    localVoteGraphView.setCallback(this.votePresenter);
    localBoqzLiveVoteView.setRender(localVoteGraphView);
    localBoqzLiveVoteView.setListener(this.votePresenter);
    localBoqzLiveVoteView.setVoteTallyingView(localLiveVoteTallyingView);
    // Children added later are drawn above earlier ones, so the tallying view sits over the vote
    // view.
    this.playerView.addView(localBoqzLiveVoteView, this.layoutParams);
    this.playerView.addView(localLiveVoteTallyingView, this.layoutParams);
    this.playerView.setVoteView(localBoqzLiveVoteView);
    return this;
  }
  
  @Override
  public void bindOperatorComment(LiveOperatorCommentView paramLiveOperatorCommentView, LiveOperatorCommentPresenter paramLiveOperatorCommentPresenter, CommentSlot paramCommentSlot)
  {
    Validate.notNull(paramLiveOperatorCommentView);
    Validate.notNull(paramLiveOperatorCommentPresenter);
    Validate.notNull(paramCommentSlot);
    // The view gets the slot and uses the presenter as its render listener; the presenter then
    // stores the same objects for its own callbacks.
    paramLiveOperatorCommentView.setOperatorCommentContainer(paramCommentSlot);
    paramLiveOperatorCommentView.setLiveOperatorCommentRenderListener(this.votePresenter);
    this.votePresenter.bindOperatorComment(paramLiveOperatorCommentView, paramLiveOperatorCommentPresenter, paramCommentSlot);
  }
}
