/*
 * AsyncTask that runs one command on a background thread, with no progress or result.
 */
package jp.solveren.android.executor;

import android.os.AsyncTask;

class ParallelTask extends AsyncTask<Void, Void, Void> {
    final ParallelExecutor executor;
    final Runnable command;

    ParallelTask(ParallelExecutor executor, Runnable command) {
        this.executor = executor;
        this.command = command;
    }

    /**
     * The Void result type allows only null.
     */
    protected Void doInBackground(Void ... params) {
        command.run();
        return null;
    }
}
