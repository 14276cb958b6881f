/*
 * Builds keyword suggestions from two HTTP searches: up to 70 videos sorted by play count
 * descending, and up to 30 on-air lives with sort order USER. Each response is parsed into a
 * ProgramList through a RequestBuilder. suggest runs the video search and then the live search,
 * and interleaves their items with SuggestionMerger, passing the videos as threads and the lives
 * as programs. Both searches build the request URL from the DeviceConfig given to the constructor
 * and turn HTTP and JSON failures into ApiException.
 */
package jp.solveren.android.boqz.search.suggestion;

import java.util.List;

import jp.solveren.http.ApiClient;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.ProgramList;
import jp.a.a.a.login.RequestBuilder;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.almenex.live.sdk.core.chat.program.ProgramUtils;
import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;
import jp.solveren.android.boqz.api.program.picture.PictureItemParser;
import jp.solveren.android.boqz.video2.LargeThumbnailVideoParser;
import jp.solveren.android.boqz.config.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionSearcher extends BaseAdClient {

    private static final String TAG = SuggestionSearcher.class.getSimpleName();
    private final PictureItemParser videoSource;
    private final LargeThumbnailVideoParser liveSource;
    private final RequestBuilder videoTranslator;
    private final RequestBuilder liveTranslator;
    /**
     * Kept in addition to being passed to the superclass, because both searches build their URLs
     * from it.
     */
    private DeviceConfig apiContext;

    public SuggestionSearcher(DeviceConfig apiContext) {
        super(apiContext);
        this.apiContext = apiContext;
        videoSource = new PictureItemParser();
        liveSource = new LargeThumbnailVideoParser();
        videoTranslator = new RequestBuilder(videoSource);
        liveTranslator = new RequestBuilder(liveSource);
    }

    private ProgramList searchVideos(String title) {
        String apiMethod = "/video/videos/by_keyword";
        String url = apiContext.getHeader(apiMethod);
        QueryParams params = new QueryParams();
        params.add("keyword", title);
        // Only page 0 is requested, so results beyond pageSize are never fetched.
        params.add("page", 0);
        params.add("pageSize", 70);
        params.add("sortKeyTypeCode", VideoSortField.PLAY_COUNT.getQueryKey());
        params.add("sortOrderTypeCode", SortOrder.DESC.getCode());

        try {
            // client comes from BaseAdClient and is cast to ApiClient for getWithParams; the cast
            // throws ClassCastException if client is any other type.
            String raw = ((ApiClient) client).getWithParams(url, params);
            JSONObject jp = new JSONObject(raw);
            ProgramList plist = liveTranslator.parse(jp);
            return plist;
        } catch (JSONException je) {
            // Both failure kinds become ApiException, which suggest catches.
            throw ApiException.fromJsonException(je);
        } catch (HttpResponseException hreex) {
            throw ApiException.fromResponse(hreex);
        }
    }

    private ProgramList searchLives(String title) {
        String apiMethod = "/live/lives/by_keyword";
        String url = apiContext.getHeader(apiMethod);
        QueryParams params = new QueryParams();
        params.add("keyword", title);
        params.add("page", 0);
        params.add("pageSize", 30);
        params.add("sortOrderTypeCode", jp.a.a.a.a.chat.SortOrder.USER.getCode());
        params.add("liveStatusTypeCode", ProgramStatus.ON_AIR.getCode());

        try {
            String raw = ((ApiClient) client).getWithParams(url, params);
            JSONObject jp = new JSONObject(raw);
            ProgramList plist = videoTranslator.parse(jp);
            // Lives are passed through ProgramUtils.filterUnavailable after parsing, while video
            // results are returned unfiltered.
            return ProgramUtils.filterUnavailable(plist);
        } catch (JSONException je) {
            throw ApiException.fromJsonException(je);
        } catch (HttpResponseException hreex) {
            throw ApiException.fromResponse(hreex);
        }
    }

    /**
     * Returns null, not an empty list, when either search or the merge throws, because any
     * Exception is only logged and data keeps its initial null; callers must check for null. The
     * live search runs only after the video search succeeds.
     */
    public List suggest(String title) {
        List data = null;
        try {
            final ProgramList videoData = searchVideos(title);
            final ProgramList liveData = searchLives(title);

            SuggestionMerger merger = new SuggestionMerger();
            data = merger.interleave(videoData.getItems(), liveData.getItems());
        } catch(Exception e){
            Logger.debug(TAG, "getSuggestion Failed");
        }
        return data;
    }
}
