/*
 * Creates an AsyncService from a single-thread executor and a callback executor.
 */
package jp.a.a.a.a.l.b.async;

import java.util.concurrent.Executor;

public interface ServiceFactory {

    public AsyncService create(Executor singleThreadExecutor, Executor callbackExecutor);

}
