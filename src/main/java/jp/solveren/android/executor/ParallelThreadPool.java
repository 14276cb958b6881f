/*
 * Fixes the shared pool's sizing behind a private constructor, so create() is the only way to
 * build one.
 */
package jp.solveren.android.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ParallelThreadPool extends ThreadPoolExecutor
{
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    private ParallelThreadPool(
        int corePoolSize,
        int maxPooolSize,
        long keepAliveTime,
        TimeUnit unit,
        BlockingQueue<Runnable> workQueue,
        ThreadFactory threadFactory,
        RejectedExecutionHandler handler)
    {
        super(corePoolSize, maxPooolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public static ParallelThreadPool create(final RejectedExecutionHandler rejectedExecutionHandler)
    {
        // Standard ThreadPoolExecutor order: up to 5 threads, then 10 queued tasks, then more
        // threads up to 128; with 128 busy and 10 queued, the 139th concurrent task goes to the
        // handler. Threads beyond the first 5 end after 1 s idle.
        return new ParallelThreadPool(5, 128, 1L, keepAliveUnit, new LinkedBlockingQueue<Runnable>(10), new NamedThreadFactory(), rejectedExecutionHandler);
    }
}
