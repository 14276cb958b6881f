package jp.ixvito.client.sdk.core.video.detail;

import java.util.concurrent.Executor;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.BaseRepository;

public class VideoDetailApi extends BaseRepository implements VideoDetailRequest {

    private final ApiConfig config;

    public VideoDetailApi(ApiConfig config, Executor executor, Executor responseExecutor) {
        super(executor, responseExecutor, new VideoDetailFetcher(config));
        this.config = config;
    }

    /**
     * getApi casts the base-class handler to ThreadMarker. This holds because the
     * VideoDetailFetcher passed to super implements ThreadMarker.
     */
    @Override
    protected org.b.a.a.h getHandler() {
        return getApi();
    }

    protected ThreadMarker getApi() {
        return (ThreadMarker) super.getHandler();
    }
}
