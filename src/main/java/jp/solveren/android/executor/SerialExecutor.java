/*
 * Runs each command in a new SerialTask through plain execute(), which on Honeycomb and later runs
 * AsyncTasks one at a time.
 */
package jp.solveren.android.executor;

import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        final SerialTask task = new SerialTask(this, command);
        task.execute();
    }
}
