/*
 * Loads a playable video file in three stages: play info carrying the economy counts, then a watch
 * request that yields a cookie provider, then a stream-URL request, all combined into a
 * ThreadBoard. QualitySelector turns the counts, the fetch mode and the login state into a single
 * eco level. A VideoApiException outside QUALITY mode triggers one reload in QUALITY mode.
 * ApiException passes up unchanged, and HTTP response failures are converted to it.
 */
package jp.solveren.android.boqz.player.quality;

import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.advert.task.VideoAdInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadBoard;
import jp.ixvito.client.sdk.core.video.detail.VideoApiException;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.a.a.a.a.l.b.async.ApiCaller;
import jp.a.a.a.a.l.b.async.ApiError;
import jp.a.a.a.a.l.b.playinfo.PlayInfo;
import jp.a.a.a.a.l.b.playinfo.PlayInfoClient;
import jp.a.a.a.a.l.b.playinfo.PlayInfoService;
import jp.ixvito.client.sdk.login.video.playback.watch.CookieProvider;
import jp.ixvito.client.sdk.login.video.playback.watch.VideoWatchFetcher;
import jp.a.a.a.a.l.b.watchinfo.FlvUrlFetcher;
import jp.a.a.a.a.l.b.watchinfo.StreamInfo;
import jp.solveren.android.boqz.config.RemoteDevice;

import java.net.URI;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class VideoFileFetcher extends BaseAdClient implements ApiCaller {
    private static final String TAG = VideoFileFetcher.class.getSimpleName();
    private final QualitySelector ecoSelector;
    /**
     * Passed on as alwaysOriginalQuality: it chooses keepAlive over getPlayInfo and is forwarded
     * to the watch request as alwaysAllowed.
     */
    private final boolean allowFallback;
    private final VideoQuality quality;

    public VideoFileFetcher(final RemoteDevice config, jp.solveren.android.boqz.video.VideoInfo playlistItem,
                            boolean allowFallback, VideoQuality defaultQuality) {
        super(config);

        this.ecoSelector = new QualitySelector(config, playlistItem);
        this.allowFallback = allowFallback;
        this.quality = defaultQuality;
    }

    /**
     * Recurses at most once: the retry passes FetchMode.QUALITY, and in that mode a
     * VideoApiException is rethrown. The retry repeats the play-info request, so the counts are
     * fresh before selecting again.
     */
    private VideoInfo getVideoFileWithRetry(final LoginOutcome login, String videoId,
                                            final FetchMode mode, final boolean alwaysOriginalQuality,
                                            final VideoQuality defaultQuality, final Cookie history) {
        final PlayInfo ecoInfo = fetchEcoInfo(login, videoId, alwaysOriginalQuality);
        final boolean isQualityMode = mode.equals(FetchMode.QUALITY);
        // The same selector serves every load and getQuality, so it gets fresh counts before each
        // selectCount.
        ecoSelector.setCounts(ecoInfo.getEcoOrg(), ecoInfo.getEcoMid(), ecoInfo.getEcoLow());

        final int selectedEco = ecoSelector.selectCount(isQualityMode,
                login.isLoggedIn(), defaultQuality);
        // A result of 0 stops the load with VIDEO_UNAVAILABLE; any other value is the eco level
        // used by both later requests.
        if (selectedEco == 0) {
            throw new ApiError(ErrorType.VIDEO_UNAVAILABLE);
        }
        try {
            Logger.info(TAG, String.format("getVideoFile eco=%d", selectedEco));
            return buildVideoFile(login, videoId, ecoInfo, selectedEco, alwaysOriginalQuality, history);
        } catch (ApiException exception) {
            Logger.debug(TAG, String.format("getVideoFile failed eco=%d, erroType=%s",
                    selectedEco, exception.getType().toString()));
            throw exception;
        } catch (final VideoApiException exception) {
            Logger.debug(TAG, String.format("getVideoFile failed eco=%d, erroType=%s",
                    selectedEco, exception.getErrorType().toString()));
            if (isQualityMode) {
                throw exception;
            }
            // 画質優先モードで取得し直す
            return getVideoFileWithRetry(login, videoId, FetchMode.QUALITY,
                    alwaysOriginalQuality, defaultQuality, history);
        }
    }

    @Override
    public VideoInfo getVideoFile(LoginOutcome loginOutcome, String videoId, FetchMode fetchMode) {
        return getVideoFileWithRetry(loginOutcome, videoId, fetchMode, allowFallback, quality, null);
    }

    /**
     * Skips the selector and the fallback. Play info comes from keepAlive, the caller's eco is
     * used directly, and no history cookie is sent, because alwaysAllowed is true and history is
     * null.
     */
    @Override
    public VideoInfo getVideoFile(LoginOutcome loginOutcome, String videoId, FetchMode fetchMode, int eco) {
        final PlayInfo ecoInfo = fetchEcoInfo(loginOutcome, videoId, true);
        return buildVideoFile(loginOutcome, videoId, ecoInfo, eco, true, null);
    }

    /**
     * The watch request and the stream request both use the play-info reply's video ID and the
     * same eco, so the result describes a single level.
     */
    private VideoInfo buildVideoFile(final LoginOutcome login, String videoId,
                                     final PlayInfo ecoInfo, final int eco,
                                     final boolean alwaysAllowed, final Cookie history) {
        try {
            // The device name goes with the stream request.
            String requestId = getDeviceName();
            VideoWatchFetcher videoWatchLoader = new VideoWatchFetcher(config);
            CookieProvider cookieProvider =
                    videoWatchLoader.fetchVideo(login, ecoInfo.getVideoId(),
                            ecoInfo.getVideoPlayType(),
                            ecoInfo.getPlayToken(), eco, alwaysAllowed);

            FlvUrlFetcher flvUrlLoader = new FlvUrlFetcher(config);
            // When alwaysAllowed is true only the given history cookie (if any) is sent. Otherwise
            // the cookie from the watch fetch is sent.
            StreamInfo streamInfo = flvUrlLoader.fetchFlvUrl(login, ecoInfo.getVideoId(), eco,
                    requestId, alwaysAllowed ? history : cookieProvider.getCookie());
            // The ad info records the level the stream reply reported, alongside the requested eco
            // kept in the ThreadBoard.
            return new ThreadBoard(org.b.a.identity.impl.StringValue.of(ecoInfo.getVideoId()), cookieProvider,
                    streamInfo, eco, new VideoAdInfo(ecoInfo.getVideoId(), streamInfo.getLevel(), alwaysAllowed,
                    ecoInfo.getVideoPlayType()));
        } catch (HttpResponseException exception) {
            throw ApiException.fromResponse(exception);
        }
    }


    /**
     * checkEco true uses keepAlive and false uses getPlayInfo; the caller reads the same three
     * counts from either reply.
     */
    private PlayInfo fetchEcoInfo(final LoginOutcome login, String videoId,
                                  final boolean checkEco) {
        try {
            PlayInfoService playInfoLoader = new PlayInfoClient(config);
            PlayInfo ecoInfo;
            if (checkEco) {
                ecoInfo = playInfoLoader.keepAlive(login, videoId);
            } else {
                ecoInfo = playInfoLoader.getPlayInfo(login, videoId);
            }
            // Logs the total of the three counts; for example, 3 original, 0 middle and 1 low log
            // eco=4.
            Logger.info(TAG, String.format("eco=%d", ecoInfo.getEcoOrg() + ecoInfo.getEcoMid() + ecoInfo.getEcoLow() ));
            return ecoInfo;
        } catch (HttpResponseException exception) {
            throw ApiException.fromResponse(exception);
        }
    }

    @Override
    public VideoInfo getVideoFile(LoginOutcome loginOutcome, String videoId, FetchMode fetchMode, FetchParam params)
    {
        // Same as the fallback-flag load, with the history cookie of the earlier watch sent along.
        BasicClientCookie history = new BasicClientCookie("nicohistory", params.getValue());
        // The cookie domain is the host part of the request factory's flapi URL and the path is /,
        // so the cookie matches any path on that host.
        history.setDomain(URI.create(config.getRequestFactory().getFlapiUrl()).getHost());
        history.setPath("/");
        return getVideoFileWithRetry(loginOutcome, videoId, fetchMode, allowFallback, quality, history);
    }

    /**
     * Depends on the counts set by the most recent getVideoFileWithRetry; the eco overload never
     * sets them.
     */
    public VideoQuality getQuality() {
        return ecoSelector.matchQuality();
    }
}
