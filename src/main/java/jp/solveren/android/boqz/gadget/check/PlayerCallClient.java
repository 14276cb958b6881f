package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

/**
 * Runs PlayerCaller through AsyncTaskBase with the worker and callback executors given here.
 */
public class PlayerCallClient extends AsyncTaskBase implements PlayerCallApi {

    /**
     * Every task this client submits reaches this one caller through its owner field.
     */
    PlayerCaller caller = new PlayerCaller();

    public PlayerCallClient(Executor workerExecutor, Executor callbackExecutor) {
        super(workerExecutor, callbackExecutor);
    }

    @Override
    public Future callPlayer(PlayerKind type, PlayerTagType from,
            a_2 callback) {
        // PlayerCallTask blocks until the JavaScript call finishes; submit hands it and the
        // callback to AsyncTaskBase.
        return submit(new PlayerCallTask(this, type, from), callback);
    }

}
