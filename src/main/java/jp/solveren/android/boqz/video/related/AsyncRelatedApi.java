/*
 * Loads related videos off the caller's thread by submitting a RelatedTask with the callback; the
 * task calls this object's RelatedClient.
 */
package jp.solveren.android.boqz.video.related;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import org.b.a.a.a_2;

public class AsyncRelatedApi extends AsyncTaskBase implements RelatedApi {

    /**
     * Created per instance with no configuration; package-private so that RelatedTask can reach
     * it.
     */
    RelatedClient client = new RelatedClient();

    public AsyncRelatedApi(Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
    }

    @Override
    public Future loadRelated(String videoId, Integer pageIndex, Integer pageSize,
                              String variant, a_2 callback) {
        return submit(new RelatedTask(this, videoId, pageIndex, pageSize, variant), callback);
    }

}
