/*
 * Callback interface through which display and control actions are delivered. It covers timed and
 * named messages, styled comments with a callback, command forwarding, volume, enabling and
 * commentable level. It also covers adding and removing page layouts with or without a priority,
 * notices and text, and screen lifecycle calls.
 */
package jp.a.a.a.a.e.command;

import jp.a.a.a.a.chat.StreamInfo;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.PageLayout;

public interface ControlListener
{
    void showTimedMessage(String msg, long duration);

    void showNamedTimedMessage(String name, String msg, long duration);

    void showStyledComment(String commentStyle, String comment, CommentData commentDataId, Callback callback);

    /**
     * applyCommand, applyCommandAlt and applyCommandLater share one signature; this interface
     * alone does not fix how their handling differs.
     */
    void applyCommand(OperationCommand comment, Command session);

    void applyCommandAlt(OperationCommand comment, Command session);

    void applyCommandLater(OperationCommand comment, Command session);

    void setVolume(Float volume);

    void setEnabled(boolean enabled);

    void setEnabledWithMessage(boolean enabled, String msg);

    void setCommentableLevel(boolean enable, CommentableLevel soundOnly);

    void addComment(PageLayout comment);

    void addCommentWithPriority(PageLayout comment, int priority);

    void removeComment(PageLayout comment);

    void showNotice(String msg);

    void showText(String text);

    void showQueuedMessage(StreamInfo stream, String message, long duration);

    void showUnit(CommentPosition first);

    void setCount(Integer count);

    void clearScreen();

    void resetScreen();

    void showScreen();

    void closeScreen();

    void hideScreen();
}
