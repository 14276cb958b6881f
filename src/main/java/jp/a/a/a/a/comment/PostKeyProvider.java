/*
 * Requests a post key for a thread id, a time difference and a flag.
 */
package jp.a.a.a.a.comment;

import jp.a.a.a.login.LoginOutcome;

import org.b.a.identity.ValueHolder;

public interface PostKeyProvider {
	public abstract PostKeyResult2 requestPostKey(LoginOutcome user, ValueHolder thread, int diff, boolean charms);
}
