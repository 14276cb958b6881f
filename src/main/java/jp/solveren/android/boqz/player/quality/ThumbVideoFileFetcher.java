/*
 * Loads a playable video file for a nonmember by chaining three requests: play info for the given
 * ID, then thumb-watch detail for the ID that reply names, then stream info at an economy level
 * picked by QualitySelector. The result becomes a VideoListItem and is kept in a static field,
 * which the eco overload of getVideoFile hands back without making any request. HTTP parse
 * failures are turned into ApiException. A failed stream request is retried once with economy
 * allowed.
 */
package jp.solveren.android.boqz.player.quality;

import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.Pair2;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoApiException;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.a.a.a.a.l.b.async.ApiCaller;
import jp.a.a.a.a.l.b.async.ApiError;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.video2.VideoListItem;
import jp.solveren.android.boqz.video.watch.NonmemberPlayApiImpl;
import jp.solveren.android.boqz.video.watch.ThumbWatchApi;
import jp.solveren.android.boqz.video.watch.ThumbWatchApiImpl;
import jp.solveren.android.boqz.video.watch.ThumbWatchDetail;
import jp.solveren.android.boqz.video.watch.ThumbWatchInfo;
import jp.solveren.android.boqz.video.watch.VideoPlayApi;
import jp.solveren.android.boqz.video.watch.VideoPlayInfo;
import jp.solveren.android.boqz.config.RemoteDevice;

public class ThumbVideoFileFetcher extends BaseAdClient implements ApiCaller {
    private static final String TAG = ThumbVideoFileFetcher.class.getSimpleName();

    /**
     * Field initializers run after super(config), so the inherited config used here is already
     * set.
     */
    private final ThumbWatchApi flvFetcher =
            new ThumbWatchApiImpl((RemoteDevice) config);
    private final VideoPlayApi watchInfoFetcher =
            new NonmemberPlayApiImpl((RemoteDevice) config);
    private final VideoQuality quality;
    private final QualitySelector ecoSelector;
    // 直近に取得した動画ファイル。エコノミー指定の取得ではこれを返す
    private static VideoInfo lastVideoFile;

    public ThumbVideoFileFetcher(final RemoteDevice config,
                                     final VideoQuality defaultQuality) {
        super(config);

        this.quality = defaultQuality;
        this.ecoSelector = new QualitySelector(config);
    }


    /**
     * The later requests use the ID from the play-info reply, not the caller's videoId.
     */
    private VideoInfo loadVideoFile(final LoginOutcome login, String videoId) {
        final VideoPlayInfo watchInfo = fetchWatchInfo(login, videoId);
        final String realVideoId = watchInfo.getVideoId();
        final ThumbWatchDetail videoInfo = fetchVideoInfo(realVideoId);

        final Pair2 pair =
                getFlvInfo(realVideoId, videoInfo, watchInfo, false);

        // Overwrites the shared lastVideoFile before returning it, so the eco overload sees the
        // newest load.
        lastVideoFile = new VideoListItem(org.b.a.identity.impl.StringValue.of(videoInfo.getVideoId()),
                videoInfo, (ThumbWatchInfo) pair.getFirst(), (Integer) pair.getSecond());
        return lastVideoFile;
    }

    /**
     * Returns a pair of the stream info and the eco level that produced it. The recursion goes at
     * most two deep: the first call has checkEconomy false, a VideoApiException makes one more
     * call with true, and a second failure is rethrown.
     */
    private Pair2 getFlvInfo(final String realVideoId,
                            final ThumbWatchDetail videoInfo,
                            final VideoPlayInfo watchInfo, final boolean checkEconomy)
    {
        // The middle count is passed as zero; only the original and low counts come from the
        // reply.
        ecoSelector.setCounts(watchInfo.getOrgEco().intValue(),
                0,
                watchInfo.getLowEco().intValue());
        final int selectedEco = ecoSelector.selectCount(checkEconomy, false, quality);
        // A selection of 0 ends the load with VIDEO_UNAVAILABLE before any stream request is made.
        if (selectedEco == 0) {
            throw new ApiError(ErrorType.VIDEO_UNAVAILABLE);
        }

        try {
            Logger.info(TAG, String.format("thumbWatch eco=%d", selectedEco));
            ThumbWatchInfo flvInfo =
                    flvFetcher.getThumbWatchInfo(realVideoId, videoInfo.getKey(), selectedEco);
            return new Pair2(flvInfo, selectedEco);
        } catch (VideoApiException ex) {
            Logger.debug(TAG, "get flv error" + ex.getErrorType().toString());
            // エコノミーを許可して再試行する
            if (!checkEconomy) {
                return getFlvInfo(realVideoId, videoInfo, watchInfo, true);
            }
            throw ex;
        } catch (HttpResponseException ex) {
            Logger.error(TAG, "Http Parse Error", ex);
            // HTTP parse failures are not retried; they are converted with
            // ApiException.fromResponse.
            throw ApiException.fromResponse(ex);
        }
    }

    private ThumbWatchDetail fetchVideoInfo(final String realVideoId) {
        try {
            return flvFetcher.getThumbWatchDetail(realVideoId);
        } catch (HttpResponseException exception) {
            Logger.error(TAG, "Parse Error", exception);
            throw ApiException.fromResponse(exception);
        }
    }

    private VideoPlayInfo fetchWatchInfo(final LoginOutcome login, String videoId) {
        try {
            // The login outcome is cast to ErrorInfo and its message is sent as the nonmember ID,
            // so a LoginOutcome of another type fails here with ClassCastException.
            final ErrorInfo nonmemberId = (ErrorInfo) login;
            return watchInfoFetcher.fetchNonmemberPlayInfo(videoId,
                    nonmemberId.getMessage());
        } catch (HttpResponseException exception) {
            Logger.error(TAG, "Parse Error", exception);
            throw ApiException.fromResponse(exception);
        }
    }

    @Override
    public VideoInfo getVideoFile(LoginOutcome loginOutcome, String videoId, FetchMode fetchMode) {
        return loadVideoFile(loginOutcome, videoId);
    }

    /**
     * Ignores all of its arguments and returns the shared lastVideoFile without a request; the
     * result is null if no full load has run yet.
     */
    @Override
    public VideoInfo getVideoFile(LoginOutcome loginOutcome, String videoId, FetchMode fetchMode, int eco) {
        return lastVideoFile;
    }

    @Override
    public VideoInfo getVideoFile(LoginOutcome loginOutcome, String videoId, FetchMode fetchMode, FetchParam params) {
        // The thumb-watch reply carries its own history cookie, so this is the full load as well.
        return loadVideoFile(loginOutcome, videoId);
    }

    /**
     * Delegates to the selector, so the answer depends on the counts last set by getFlvInfo.
     */
    public VideoQuality getQuality() {
        return ecoSelector.matchQuality();
    }
}
