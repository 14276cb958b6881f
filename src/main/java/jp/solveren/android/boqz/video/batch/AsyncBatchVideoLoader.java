/*
 * Loads videos for a list of ids away from the calling thread. fetchVideos wraps the ids in a
 * LoadVideosTask, which reads this loader's gadgetVideoClient through its owner reference. It
 * hands that task and the callback to the inherited execute and returns the Future that execute
 * gives back.
 */
package jp.solveren.android.boqz.video.batch;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class AsyncBatchVideoLoader extends AsyncTaskBase implements BatchVideoLoader {

    GadgetVideoClient gadgetVideoClient;

    public AsyncBatchVideoLoader(Executor mainThreadExecutor, Executor subThreadExecutor) {
        super(mainThreadExecutor, subThreadExecutor);
        gadgetVideoClient = new GadgetVideoClient();
    }

    @Override
    public Future fetchVideos(final List idList, a_2 callback) {
        return execute(new LoadVideosTask(this, idList), callback);
    }
}
