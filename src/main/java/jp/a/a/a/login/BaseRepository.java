package jp.a.a.a.login;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.b.a.a.a_2;
import org.b.a.a.b_2;
import org.b.a.a.h;
import org.b.a.identity.ValueHolder;

/**
 * Loads entities by id from its source on the work executor; the callback gets the Future on
 * the callback executor.
 */
public abstract class BaseRepository extends AsyncTaskBase implements b_2 {

    private final h handler;

    protected BaseRepository(Executor executor, Executor callbackExecutor, h handler) {
        super(executor, callbackExecutor);
        this.handler = handler;
    }

    protected h getHandler() {
        return handler;
    }

    @Override
    public Future load(final ValueHolder id, a_2 callback) {
        return submit(new Callable() {
            @Override
            public Object call() {
                return getHandler().b(id);
            }
        }, callback);
    }
}
