/*
 * Wraps each command in a new ParallelTask and starts it on the shared pool; executeOnExecutor
 * exists only from Honeycomb, so older versions use plain execute().
 */
package jp.solveren.android.executor;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;

final class ParallelExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        final ParallelTask task = new ParallelTask(this, command);
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        }
        else {
            task.executeOnExecutor(ExecutorProvider.threadPool);
        }
    }
}
