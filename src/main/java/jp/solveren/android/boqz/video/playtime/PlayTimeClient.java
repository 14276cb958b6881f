/*
 * Sends one playback-time report as a GET request whose query carries the five given values.
 */
package jp.solveren.android.boqz.video.playtime;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.a.a.a.login.BaseAdClient;

public class PlayTimeClient extends BaseAdClient {

    protected PlayTimeClient(ApiConfig apiConfig) {
        super(apiConfig);
    }

    public void sendPlayTime(long playTime, String watchId, long backgroundTime,
                             boolean hasEnded, String nonmemberId)
    {
        try {
            QueryParams query = new QueryParams();
            query.add("playTime", String.valueOf(playTime));
            query.add("watchId", watchId);
            query.add("backgroundTime", String.valueOf(backgroundTime));
            // The flag goes out as 1 when playback has ended and as 0 otherwise.
            query.add("hasEnded", hasEnded ? "1" : "0");
            query.add("nonmemberId", nonmemberId);
            String path = config.getHeader("/check/videos/play_back_time");
            ((ApiClient) client).getWithParams(path, query);

        } catch (HttpResponseException exception) {
            // Nothing from the reply is returned, so a report succeeds unless the request throws;
            // an HTTP response failure surfaces as ApiException.
            throw ApiException.fromResponse(exception);
        }
    }
}
