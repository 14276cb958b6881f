/*
 * Fetches the selected-video list for a category. getSelectedVideos builds a query path from the
 * category's mode value and any non-null paging arguments. It fetches that path through the
 * inherited client, using the config cast to RemoteDevice, and parses the response with
 * SelectedVideoParser. HTTP failures are rethrown as ApiException.
 */
package jp.solveren.android.boqz.a.f.a.selectedvideo;

import jp.solveren.android.app.api.ApiClientBase;
import jp.solveren.android.boqz.config.RemoteDevice;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;

public class SelectedVideoApi extends ApiClientBase {
    public SelectedVideoApi(ApiConfig config) {
        super(config);
    }

    public SelectedVideoList getSelectedVideos(VideoCategory category, String listId, Integer limit, Integer from) {
        String url = "/liveapi/v1/video.ceselected?mode=" + category.getValue();
        // A null optional argument is left out of the query. For example, limit 20 and from 40
        // with no listId append "&limit=20&from=40".
        if (listId != null) {
            url += "&list_id=" + listId;
        }
        if (limit != null) {
            url += "&limit=" + limit.toString();
        }
        if (from != null) {
            url += "&from=" + from.toString();
        }
        try {
            // config must be a RemoteDevice, or this cast throws ClassCastException.
            String responseString = client.get(((RemoteDevice) config).getSetting(url));
            return (SelectedVideoList) new SelectedVideoParser().parse(responseString);
        } catch (final HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }
}
