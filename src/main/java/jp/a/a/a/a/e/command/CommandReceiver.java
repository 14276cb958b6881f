package jp.a.a.a.a.e.command;

/**
 * With a single method, a lambda can implement this interface.
 */
public interface CommandReceiver {

    /**
     * Called when an operation command is received.
     *
     * @param operation0 the received operation command
     */
    void receive(OperationCommand operation0);

}
