/*
 * Called by the pool when it refuses a task: logs a warning, then drops the task if the pool is
 * shut down, and otherwise hands it to the serial executor.
 */
package jp.solveren.android.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import jp.talrolor.client.lib.common.util.Logger;

final class RejectedTaskHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger.warn(ExecutorProvider.TAG, "ThreadPool and WorkQueue is saturated. Try to execute task on serial executor");
        // Without this check, tasks refused because of shutdown would still run on the serial
        // executor.
        if (executor.isShutdown()) {
            Logger.warn(ExecutorProvider.TAG, "Executor is shutdown state. Ignoring rejection.");
        }
        else {
            // a saturated pool falls back to the serial executor
            ExecutorProvider.serialExecutor.execute(r);
        }
    }
}
