/*
 * Creates pool threads whose names carry a counter, and logs each creation.
 */
package jp.solveren.android.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import jp.talrolor.client.lib.common.util.Logger;

public class NamedThreadFactory implements ThreadFactory
{
    private static final String TAG = NamedThreadFactory.class.getSimpleName();

    /**
     * Each factory instance counts on its own, starting at 1, so getAndIncrement names threads 1,
     * 2, 3 and so on.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Logger.info(TAG, "created new thread: " + threadCounter.get());
        return new Thread(r, "AndroidParallelExecutorThread #" + threadCounter.getAndIncrement());
    }
}
