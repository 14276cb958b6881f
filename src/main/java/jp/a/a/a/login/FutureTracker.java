/*
 * Tracks and untracks futures and reports a busy flag.
 */
package jp.a.a.a.login;

import java.util.concurrent.Future;

public interface FutureTracker {

    void track(Future future);

    void untrack(Future future);

    boolean isBusy();
}
