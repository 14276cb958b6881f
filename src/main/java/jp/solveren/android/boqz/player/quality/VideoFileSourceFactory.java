/*
 * Builds the video-file service. Each create makes a new VideoFileFetcher from the stored config,
 * playlist item, fallback flag and default quality, and wraps it in a WatchLoader. getQuality
 * reads from the fetcher made by the latest create, so calling it before create dereferences a
 * null field.
 */
package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Executor;

import jp.a.a.a.a.l.b.async.AsyncService;
import jp.a.a.a.a.l.b.async.ServiceFactory;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.config.RemoteDevice;
import org.apache.commons.lang.Validate;

public class VideoFileSourceFactory implements ServiceFactory, QualityProvider {
    private final RemoteDevice session;
    private final VideoInfo settings;
    private final boolean allowFallback;
    private final VideoQuality quality;
    private VideoFileFetcher fetcher;

    public VideoFileSourceFactory(RemoteDevice config, VideoInfo settings, boolean allowFallback,
                                  VideoQuality quality) {
        Validate.notNull(config);
        this.session = config;
        this.settings = settings;
        this.allowFallback = allowFallback;
        this.quality = quality;
    }

    @Override
    public AsyncService create(Executor threadpoolExecutor, Executor executor) {
        fetcher = new VideoFileFetcher(session, settings, allowFallback, quality);
        return new WatchLoader(session, threadpoolExecutor, executor, fetcher);
    }

    @Override
    public VideoQuality getQuality() {
        return fetcher.getQuality();
    }
}
