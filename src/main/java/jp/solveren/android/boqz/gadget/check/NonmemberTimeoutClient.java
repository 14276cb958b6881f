/*
 * Submits a TimeoutTask, which calls this client's TimeoutNotifier, to the inherited AsyncTaskBase
 * together with the caller's callback, and returns the resulting Future.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class NonmemberTimeoutClient extends AsyncTaskBase implements
        NonmemberTimeoutApi {

    /**
     * Shared by every task this client submits; TimeoutTask reads it through its owner.
     */
    TimeoutNotifier timeouts = new TimeoutNotifier();

    public NonmemberTimeoutClient(Executor workerExecutor,
            Executor callbackExecutor) {
        super(workerExecutor, callbackExecutor);
    }

    @Override
    public Future notifyTimeout(a_2 callback,
            String nonmemberId) {
        return submit(new TimeoutTask(this, nonmemberId), callback);
    }
}
