/*
 * Handles /jump commands: "clear" cancels the pending display, and anything else stores the
 * command and then runs a CommandTask one second later on a daemon timer. CommandTask shows the
 * stored commands.
 */
package jp.a.a.a.a.e.command;

import java.util.Timer;

public class ClearScheduler implements CommandReceiver {
    org.b.a.a.b.a_2 commentStore = new org.b.a.a.b.a_2();

    /**
     * CommandTask sets this to the timer running a ClearTask, ClearTask nulls it when it fires,
     * and cancelTimer cancels it.
     */
    Timer timer;

    private final long delay = 1000;

    ControlListener listener;

    public ClearScheduler(ControlListener listener) {
        this.listener = listener;
    }

    private void cancelTimer() {
        commentStore.b();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void scheduleClear(OperationCommand command) {
        commentStore.b(command);
        Timer tmpTimer = new Timer(true);
        tmpTimer.schedule(new CommandTask(this), delay);
    }

    @Override
    public void receive(OperationCommand command) {
        if (command.getArg(1).equals("clear")) {
            cancelTimer();
        } else {
            scheduleClear(command);
        }
    }
}
