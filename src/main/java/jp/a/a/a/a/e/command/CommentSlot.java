/*
 * Holds at most one PageLayout at a time with its priority, and tells a single SlotListener
 * whenever the slot changes. A new comment replaces the current one only when its priority is at
 * least the current one. onTimeUpdate, called with the current time, keeps some layouts alive and
 * clears the slot once the layout's width value falls below that time.
 */
package jp.a.a.a.a.e.command;

import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.comment.Permission;

public class CommentSlot
{
    private PageLayout comment;
    private int priority;

    /**
     * コメント属性が変わったことを通知する
     */
    private SlotListener listener;

    /**
     * With no listener set, changes happen silently.
     */
    private void notifyListener()
    {
        if (listener != null)
            listener.onChanged();
    }

    /**
     * コメントをクリアする
     */
    public void clearComment()
    {
        comment = null;
        notifyListener();
    }

    public void onTimeUpdate(final int currentTime)
    {
        // Only DefaultPageLayout instances take part in time updates; other layouts stay until
        // they are cleared or replaced.
        if ((comment != null) && (comment instanceof DefaultPageLayout))
        {
            final Permission p = comment.getPermission();
            // Unbounded layouts with PERM permission get their fixed width pushed 10,000 past the
            // given time on every update; for example, currentTime 5000 sets 15000.
            if (comment.isUnbounded() && p.equals(Permission.PERM))
            {
                ((DefaultPageLayout) comment).setFixedWidth(currentTime + (10 * 1000));
            }
            // Runs after the extension above, and clearing also notifies the listener.
            if (((DefaultPageLayout) comment).getWidth() < currentTime)
            {
                clearComment();
            }
        }
    }

    public void setComment(final PageLayout comment)
    {
        // Bold layouts get priority 100 and others get 0, so through this method a plain comment
        // cannot replace a bold one.
        setComment(comment, comment.isBold() ? 100 : 0);
    }
    
    /**
     * コメントを適用する。
     */
    public void setComment(final PageLayout comment, final int priority)
    {
        if (comment == null) {
          // A null comment is rejected rather than treated as a clear, so clearing always goes
          // through clearComment.
          throw new IllegalArgumentException("comment is null(use clearComment)");
        }

        // An equal priority also replaces, so the latest of equal rank wins. A lower one, such as
        // 0 against a current 100, is dropped without a notification.
        if ((this.comment == null) || (this.priority <= priority))
        {
            this.comment = comment;
            this.priority = priority;
            notifyListener();
        }
    }

    public void setListener(SlotListener listener)
    {
        // Only one listener is kept; a new call replaces the previous one, and null turns
        // notification off.
        this.listener = listener;
    }

    public PageLayout getComment()
    {
        return comment;
    }

    public boolean hasComment()
    {
        return comment != null;
    }
}
