/*
 * Carries a request holder and a response holder into LoginTask, and when run with a login outcome
 * passes both, plus that outcome, to the owning executor's RequestHandler.
 */
package jp.zalrenix.async;

import jp.a.a.a.login.LoginTask;
import jp.a.a.a.login.LoginOutcome;

import org.b.a.identity.ValueHolder;

class ExecutorTask extends LoginTask {
    final AsyncRequestExecutor outer;
    final ValueHolder request;
    final ValueHolder response;

    ExecutorTask(AsyncRequestExecutor outer, ValueHolder request,
                 ValueHolder response) {
        this.outer = outer;
        this.request = request;
        this.response = response;
    }

    @Override
    public Object run(LoginOutcome login) {
        return executeOn(login);
    }

    /**
     * The handler is fetched from the executor on each call, and its Void result, which can only
     * be null, is returned as is.
     */
    public Void executeOn(LoginOutcome login) {
        return this.outer.getTypedHandler().
                invoke(this.request, this.response, login);
    }
}
