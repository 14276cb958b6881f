/*
 * AsyncTask whose background step runs the given command once and yields no result; it behaves the
 * same as ParallelTask.
 */
package jp.solveren.android.executor;

import android.os.AsyncTask;

class SerialTask extends AsyncTask<Void, Void, Void> {
    final SerialExecutor executor;
    final Runnable command;

    SerialTask(SerialExecutor executor, Runnable command) {
        this.executor = executor;
        this.command = command;
    }

    protected Void doInBackground(Void ... params) {
        command.run();
        return null;
    }
}
