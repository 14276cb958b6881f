/*
 * Takes operation commands together with a Command and reports to one ResultListener; resetLegacy
 * is deprecated.
 */
package jp.a.a.a.a.e.command;

public interface ResultObserver
{
    void applyCommand(OperationCommand command, Command currentTime);

    void setListener(ResultListener listener);

    @Deprecated
    void resetLegacy();
}
