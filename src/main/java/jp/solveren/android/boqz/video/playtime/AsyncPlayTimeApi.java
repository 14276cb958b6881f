/*
 * Reports playback time off the caller's thread. reportPlayTime packs its arguments into a
 * PlayTimeTask and hands it, with the callback, to the inherited submit, and the task then calls
 * this object's PlayTimeClient.
 */
package jp.solveren.android.boqz.video.playtime;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.android.boqz.config.DeviceConfig;
import org.b.a.a.a_2;

public class AsyncPlayTimeApi extends AsyncTaskBase implements PlayTimeApi {

    /**
     * Package-private so that PlayTimeTask can reach it; built once per instance from the device
     * config.
     */
    PlayTimeClient client;

    public AsyncPlayTimeApi(DeviceConfig deviceConfig, Executor queryExecutor,
                            Executor callbackExecutor)
    {
        super(queryExecutor, callbackExecutor);
        client = new PlayTimeClient(deviceConfig);
    }

    @Override
    public Future reportPlayTime(long playTime, String watchId, long backgroundTime,
                                 boolean hasEnded, String nonmemberId, a_2 callback) {
        return submit(new PlayTimeTask(this, playTime, watchId, backgroundTime,
                hasEnded, nonmemberId), callback);
    }
}
