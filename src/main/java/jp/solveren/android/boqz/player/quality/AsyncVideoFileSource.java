/*
 * Runs video-file loads on a background executor. Each submit overload wraps its arguments in a
 * task object and passes it, with the callback, to the inherited submit. When a task runs, it
 * reads the two package-private fields below to reach the session and the fetcher.
 */
package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.AsyncTaskBase;
import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.a.a.a.a.l.b.async.ApiCaller;
import jp.a.a.a.a.l.b.async.AsyncService;
import jp.solveren.android.boqz.config.RemoteDevice;
import org.b.a.a.a_2;

public class AsyncVideoFileSource extends AsyncTaskBase implements AsyncService {

    /**
     * Read by the tasks when they run, to get the current login session.
     */
    ApiConfig context;
    /**
     * The fetcher that does the blocking request work for every task this object submits.
     */
    ApiCaller loader;

    public AsyncVideoFileSource(RemoteDevice config, Executor executor,
                                Executor callbackExecutor,
                                ThumbVideoFileFetcher fetcher) {
        super(executor, callbackExecutor);
        context = config;
        loader = fetcher;
    }

    /**
     * The eco overload uses VideoFileQualityTask. The other two share VideoFileTask, which picks
     * the fetcher overload by whether param is null.
     */
    @Override
    public Future submit(String videoId, FetchMode type, int eco, a_2 callback) {
        return submit(new VideoFileQualityTask(this, videoId, type, eco), callback);
    }

    @Override
    public Future submit(String videoId, FetchMode type, a_2 callback) {
        return submit(new VideoFileTask(this, videoId, type), callback);
    }

    @Override
    public Future submit(String videoId, FetchMode type, FetchParam param, a_2 callback) {
        return submit(new VideoFileTask(this, videoId, type, param), callback);
    }
}
