/*
 * Checked exception carrying the rejected operation command and a reason. Both appear only through
 * toString, since no message is passed to the superclass.
 */
package jp.a.a.a.a.e.command;

public class InvalidCommandException extends Exception {
    private final OperationCommand command;
    private final String reason;

    public InvalidCommandException(OperationCommand command, String reason) {
        this.command = command;
        this.reason = reason;
    }

    @Override // java.lang.Throwable
    public String toString() {
        return "Error message : " + this.reason + " Invalid command : " + this.command;
    }
}
