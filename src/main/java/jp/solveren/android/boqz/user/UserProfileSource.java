/*
 * Contract for an asynchronous profile lookup by user id that returns a Future.
 */
package jp.solveren.android.boqz.user;

import java.util.concurrent.Future;

public interface UserProfileSource {
	Future fetch(long userId, org.b.a.a.a_2 callback);
}
