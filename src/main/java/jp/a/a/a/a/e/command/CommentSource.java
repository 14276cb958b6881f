/*
 * Contract for a source of comment items that takes operation commands together with a Command,
 * exposes its items, can be cleared and takes a speed value. It reports start and end to one
 * PlaybackListener.
 */
package jp.a.a.a.a.e.command;

import java.util.List;

public interface CommentSource
{
    void applyCommand(OperationCommand c, Command timeGetter);

    List getItems();

    void clear();

    void setSpeed(int speed);

    void setListener(PlaybackListener listener);
}
