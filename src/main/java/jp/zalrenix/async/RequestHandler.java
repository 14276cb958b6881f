/*
 * Handler contract that ExecutorTask calls with a key, a value and the current login outcome.
 */
package jp.zalrenix.async;

import jp.a.a.a.login.LoginOutcome;

import org.b.a.identity.ValueHolder;
import org.b.a.a.h;

public interface RequestHandler extends h {

    public Void invoke(ValueHolder key, ValueHolder value,
                       LoginOutcome login);
}
