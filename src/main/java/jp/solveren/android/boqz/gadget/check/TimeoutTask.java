/*
 * Callable that, when run, sends the captured nonmember id through the owning
 * NonmemberTimeoutClient's TimeoutNotifier.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Callable;

class TimeoutTask implements Callable<Void> {

    final NonmemberTimeoutClient owner;
    final String nonmemberId;

    TimeoutTask(NonmemberTimeoutClient owner, String nonmemberId) {
        this.owner = owner;
        this.nonmemberId = nonmemberId;
    }

    public Void call() {
        return owner.timeouts.notifyTimeout(nonmemberId);
    }
}
