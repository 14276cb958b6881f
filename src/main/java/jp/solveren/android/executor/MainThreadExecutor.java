/*
 * Runs each command later by posting it to ExecutorProvider's shared Handler, never inline.
 */
package jp.solveren.android.executor;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        ExecutorProvider.mainHandler.post(command);
    }
}
