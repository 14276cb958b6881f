/*
 * Hands out three shared Executor singletons built at class initialization: a serial one, one that
 * posts to a Handler, and one backed by a bounded pool whose overflow goes to the serial one.
 */
package jp.solveren.android.executor;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    final static String TAG = ExecutorProvider.class.getSimpleName();
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so MainThreadExecutor posts run on that thread.
     */
    final static Handler mainHandler = new Handler();
    final static Executor serialExecutor = new SerialExecutor();
    final static ParallelThreadPool threadPool = ParallelThreadPool.create(new RejectedTaskHandler());
    private final static Executor parallelExecutor = new ParallelExecutor();
    private static final Executor mainThreadExecutor = new MainThreadExecutor();

    public static Executor getSerialExecutor() {
        return serialExecutor;
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public static Executor getParallelExecutor() {
        return parallelExecutor;
    }
}
