/*
 * Declares three ways to post a comment to a thread: by an int, by an index, or from comment data.
 * Each takes a callback object and returns a Future.
 */
package jp.a.a.a.a.comment;

import java.util.concurrent.Future;
import org.b.a.a.a_2;

public abstract interface CommentPoster
{
  public abstract Future postCommentAsync(CommentThread paramCommentThread, int paramInt, a_2 paramFutureCallback);
  
  public abstract Future postCommentByIndex(CommentThread paramCommentThread, int paramInt, a_2 paramFutureCallback);
  
  public abstract Future postCommentByLayout(CommentThread paramCommentThread, CommentData paramCommentData, a_2 paramFutureCallback);
}
