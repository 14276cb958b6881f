/*
 * Builds the nonmember video-file service. Each create call makes a fresh ThumbVideoFileFetcher
 * and wraps it in an AsyncVideoFileSource on the given executors. getQuality asks the fetcher from
 * the most recent create, so create must run first; before that the field is null.
 */
package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Executor;

import jp.a.a.a.a.l.b.async.AsyncService;
import jp.a.a.a.a.l.b.async.ServiceFactory;
import jp.solveren.android.boqz.config.RemoteDevice;
import org.apache.commons.lang.Validate;

public class ThumbVideoFileSourceFactory implements ServiceFactory, QualityProvider {
    private final RemoteDevice session;
    private final VideoQuality quality;
    private ThumbVideoFileFetcher fetcher;

    public ThumbVideoFileSourceFactory(RemoteDevice config,
                                       VideoQuality quality) {
        Validate.notNull(config);
        this.session = config;
        this.quality = quality;
    }

    @Override
    public AsyncService create(Executor executor, Executor callbackExecutor) {
        fetcher = new ThumbVideoFileFetcher(session, quality);
        return new AsyncVideoFileSource(session, executor, callbackExecutor, fetcher);
    }

    @Override
    public VideoQuality getQuality() {
        return fetcher.getQuality();
    }
}
