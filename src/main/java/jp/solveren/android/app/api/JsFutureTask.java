/*
 * FutureTask whose outcome can be supplied from outside through setResult or setError. Either
 * setter settles the task and then passes the task itself to the optional callback. Build
 * instances with create so that the TimeoutCallable is linked to its task.
 */
package jp.solveren.android.app.api;

import java.util.concurrent.FutureTask;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.webview.javascript.TimeoutCallable;

import org.b.a.a.a_2;

public class JsFutureTask extends FutureTask {
    private final a_2 callback;
    private static final String logTag = JsFutureTask.class.getSimpleName();

    public JsFutureTask(TimeoutCallable callable, a_2 callback) {
        super(callable);
        this.callback = callback;
    }

    public static JsFutureTask create(a_2 callback) {
        TimeoutCallable timeoutCallable = new TimeoutCallable();
        JsFutureTask jsFutureTask = new JsFutureTask(timeoutCallable, callback);
        // The callable needs a reference to the task, which exists only after construction, so the
        // two are wired together in this second step.
        timeoutCallable.setFuture(jsFutureTask);
        return jsFutureTask;
    }

    public synchronized void setError(Exception exception) {
        // Both setters are synchronized and do nothing once the task is done. The first outcome
        // wins, and the callback fires at most once through these setters.
        if (isDone()) {
            Logger.info(logTag, "already done");
            return;
        }
        super.setException(exception);
        Logger.error(logTag, "exception", exception);
        if (callback != null) {
            callback.a(this);
        }
    }

    public synchronized void setResult(Object result) {
        if (isDone()) {
            Logger.info(logTag, "already done");
            return;
        }
        super.set(result);
        Logger.info(logTag, "set: " + result);
        if (callback != null) {
            callback.a(this);
        }
    }
}
