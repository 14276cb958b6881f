/*
 * Routes an operation command and its Command, reporting to a registered session listener.
 */
package jp.a.a.a.a.e.command;

public interface CommandDispatcher2 {

    void dispatch(OperationCommand operation, Command command);

    void setListener(CommentSessionListener listener);
}
