/*
 * Adds nothing but a constructor that hands the config, the query and callback executors and the
 * fetcher to AsyncServiceImpl; VideoFileSourceFactory wraps one around each new VideoFileFetcher.
 */
package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Executor;

import jp.a.a.a.a.l.b.async.ApiCaller;
import jp.a.a.a.a.l.b.async.AsyncServiceImpl;
import jp.solveren.android.boqz.config.RemoteDevice;

public class WatchLoader extends AsyncServiceImpl {

    public WatchLoader(RemoteDevice config, Executor queryExecutor,
                       Executor callbackExecutor,
                       ApiCaller fetcher) {
        super(config, queryExecutor, callbackExecutor, fetcher);
    }

}
