/*
 * Asynchronous contract for checking the current user's status on a channel.
 */
package jp.solveren.android.boqz.api.channel.status;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface UserStatusChecker {
    Future check(String screenName, a_2 callback);
}
