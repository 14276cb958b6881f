/*
 * Wraps each dialog request in its own Callable task and hands it, with the callback, to the
 * inherited AsyncTaskBase submit, returning that Future. The tasks reach back through this client
 * to the single DialogNotifier it holds, and that notifier makes the blocking JavaScript call. The
 * wait therefore happens inside the submitted task rather than in these methods.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

import org.b.a.a.a_2;

public class PremiumDialogClient extends AsyncTaskBase implements
        PremiumDialogApi {

    /**
     * Package-visible so the task classes can read it as owner.dialogs.
     */
    DialogNotifier dialogs = new DialogNotifier();

    public PremiumDialogClient(Executor workerExecutor,
            Executor callbackExecutor) {
        super(workerExecutor, callbackExecutor);
    }

    @Override
    public Future showPremiumDialog(a_2 callback,
            SimpleResponseInfo member, PlayerScreenType security) {
        return submit(new PremiumDialogTask(this, member, security),
                callback);
    }

    @Override
    public Future showIntroductionDialog(a_2 callback,
            ErrorInfo nonmember, PlayerScreenType security) {
        return submit(new IntroductionDialogTask(this, nonmember, security),
                callback);
    }

    @Override
    public Future showRegisterDialog(a_2 callback,
            ErrorInfo nonmember, PlayerScreenType security) {
        return submit(new RegisterDialogTask(this, nonmember, security),
                callback);
    }
}
