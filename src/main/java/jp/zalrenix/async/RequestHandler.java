package jp.zalrenix.async;

import jp.a.a.a.login.LoginOutcome;

import org.b.a.identity.ValueHolder;
import org.service.api.task.TaskHandler;

public interface RequestHandler extends TaskHandler {

    /**
     * Receives the task's login; the Void result can only be null.
     */
    public Void invoke(ValueHolder key, ValueHolder value,
                       LoginOutcome login);
}
