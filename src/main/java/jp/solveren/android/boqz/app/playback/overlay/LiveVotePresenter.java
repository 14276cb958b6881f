/*
 * Turns live vote and lottery events from the vote graph, the vote view and the operator-comment
 * renderer into comments and view updates over the player. The constructor takes the activity, the
 * player and the slot id source. The operator comment view, its presenter and the system comment
 * slot arrive later through bindOperatorComment, which must run before any callback that uses
 * them. Vote results and lottery progress go into the operator comment view's container and are
 * shown at the slot id's position, while lottery results go to the separate system comment slot.
 * Most updates end with postResize on the player view.
 */
package jp.solveren.android.boqz.app.playback.overlay;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import jp.a.a.a.a.comment.Alignment;
import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.CommentColor;
import jp.a.a.a.a.comment.CommentStyleParser;
import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.e.command.CommentRecord;
import jp.a.a.a.a.e.command.CommentSlot;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.player.live.LiveOperatorCommentPresenter;
import jp.solveren.android.boqz.ui.player.live.VoteViewListener;
import jp.solveren.android.ui.widget.LiveOperatorCommentView;
import jp.solveren.android.ui.widget.PlayerView;
import jp.solveren.android.ui.widget.ScaleListener;
import jp.solveren.android.ui.widget.VoteGraphCallback;

import org.apache.commons.lang.Validate;

public class LiveVotePresenter
  implements VoteViewListener, ScaleListener, VoteGraphCallback
{
  /**
   * Set by onDetailResult and cleared by onItemSelected, onListSelected, onReset and onTextResult;
   * onViewChanged starts the tallying scale animation only while it is true.
   */
  private boolean animationPending = false;
  private Activity activity;
  private LiveOperatorCommentPresenter liveStateListener;
  private LiveOperatorCommentView operatorCommentView;
  private PlayerView playerView;
  /**
   * The system comment slot, separate from the operator comment view's own container; only
   * addSystemComment writes to it.
   */
  private CommentSlot commentContainer;
  private SlotIdSource slotIdSource;
  
  public LiveVotePresenter(Activity paramActivity, PlayerView paramPlayerView, SlotIdSource paramSlotIdSource)
  {
    Validate.notNull(paramActivity);
    Validate.notNull(paramPlayerView);
    Validate.notNull(paramSlotIdSource);
    this.activity = paramActivity;
    this.playerView = paramPlayerView;
    this.slotIdSource = paramSlotIdSource;
  }
  
  /**
   * Builds a comment with a fixed layout at normal alignment and puts it into the system comment
   * slot; the int argument is not read.
   */
  private void addSystemComment(String paramString, int paramInt)
  {
    Comment localComment = new Comment(paramString, false, -1, 0, "", "");
    DefaultPageLayout localDefaultPageLayout = new DefaultPageLayout(localComment, 2147483647);
    localDefaultPageLayout.setAlignment(Alignment.NORMAL);
    // OR-ing in 0xFF000000 sets the top byte of the white RGB value, which in ARGB form makes the
    // colour fully opaque.
    localDefaultPageLayout.setStyle(0xFF000000 | CommentColor.WHITE.getRgb());
    commentContainer.setComment(localDefaultPageLayout, 2147483647);
  }
  
  /**
   * Lays the comment out with CommentStyleParser rather than a fixed layout, puts it into the
   * operator comment view's container, shows that area at the current slot id and asks the player
   * to resize.
   */
  private void addVoteComment(String paramString, int paramInt)
  {
    Comment localComment = new Comment(paramString, true, -1, paramInt, "", "");
    DefaultPageLayout localDefaultPageLayout = (DefaultPageLayout)new CommentStyleParser().parseCommentWithSize(localComment, 2147483647);
    operatorCommentView.getContainer().setComment(localDefaultPageLayout, 2147483647);
    liveStateListener.showAtPosition(this.slotIdSource.getSlotId());
    this.playerView.postResize();
  }
  
  /**
   * Stores the objects the callbacks write to; PlayerOverlayBinder.bindOperatorComment calls it,
   * and these fields stay null until then. A null argument makes Validate throw
   * IllegalArgumentException.
   */
  public void bindOperatorComment(LiveOperatorCommentView paramLiveOperatorCommentView, LiveOperatorCommentPresenter paramLiveOperatorCommentPresenter, CommentSlot paramCommentSlot)
  {
    Validate.notNull(paramLiveOperatorCommentView);
    Validate.notNull(paramLiveOperatorCommentPresenter);
    Validate.notNull(paramCommentSlot);
    this.operatorCommentView = paramLiveOperatorCommentView;
    this.liveStateListener = paramLiveOperatorCommentPresenter;
    this.commentContainer = paramCommentSlot;
  }
  
  @Override
  public void onDetailResult(String paramString, int paramInt)
  {
    // A detailed result is the given text, a line break and the vote_is_not_support string, and it
    // is the only case that arms the tallying animation.
    this.animationPending = true;
    addVoteComment(paramString + "<br />\n" + this.activity.getResources().getString(R.string.vote_is_not_support), paramInt);
  }
  
  @Override
  public void onFullScale()
  {
    // Full scale hides the operator comment area; onReducedScale shows it again at the current
    // slot id.
    this.liveStateListener.hide();
  }
  
  @Override
  public void onItemSelected(CommentRecord paramCommentRecord, int paramInt)
  {
    this.animationPending = false;
    this.playerView.postResize();
    String str2 = this.activity.getResources().getString(R.string.live_lottery_result) + ":";
    String str1 = this.activity.getResources().getString(R.string.live_lottery_winner_not_exist);
    // For example, title Q1, slot 3, winner abc and id 42 give live_lottery_result, then ":Q1 -
    // 3", live_slot_unit, " abc", honorific and "(42)". Without a record,
    // live_lottery_winner_not_exist follows the colon.
    if (paramCommentRecord != null) {
      str1 = paramCommentRecord.getTitle() + " - " + paramCommentRecord.getSlotNumber() + this.activity.getResources().getString(R.string.live_slot_unit) + " " + paramCommentRecord.getWinnerName() + this.activity.getResources().getString(R.string.honorific) + "(" + paramCommentRecord.getWinnerId() + ")";
    }
    addSystemComment(str2 + str1, paramInt);
  }
  
  @Override
  public void onLayoutComplete()
  {
    this.playerView.postResize();
  }
  
  @Override
  public void onListSelected(int paramInt1, int paramInt2)
  {
    this.animationPending = false;
    // The first int is prefixed to live_lottery_selecting, so 5 gives "5" followed by that string.
    // The second int goes into the comment as addVoteComment's int does, and the rest mirrors
    // addVoteComment.
    Comment localComment = new Comment(paramInt1 + this.activity.getResources().getString(R.string.live_lottery_selecting), true, -1, paramInt2, "", "");
    DefaultPageLayout localDefaultPageLayout = (DefaultPageLayout)new CommentStyleParser().parseCommentWithSize(localComment, 2147483647);
    operatorCommentView.getContainer().setComment(localDefaultPageLayout, 2147483647);
    liveStateListener.showAtPosition(this.slotIdSource.getSlotId());
    this.playerView.postResize();
  }
  
  @Override
  public void onReducedScale()
  {
    this.liveStateListener.showAtPosition(this.slotIdSource.getSlotId());
  }
  
  @Override
  public void onReset()
  {
    this.animationPending = false;
    // Only the operator comment view's container is cleared; the system comment slot filled by
    // onItemSelected is left as it is.
    this.operatorCommentView.getContainer().clearComment();
    this.liveStateListener.hide();
    this.playerView.postResize();
  }
  
  @Override
  public void onTextResult(String paramString, int paramInt)
  {
    this.animationPending = false;
    addVoteComment(paramString, paramInt);
  }
  
  @Override
  public void onViewChanged(View paramView)
  {
    // Any running animation is cleared first, so a view change with no pending detailed result
    // stops the scale animation instead of leaving it running.
    paramView.clearAnimation();
    if (this.animationPending) {
      paramView.startAnimation(AnimationUtils.loadAnimation(paramView.getContext(), R.anim.vote_tallying_scale));
    }
  }
}
