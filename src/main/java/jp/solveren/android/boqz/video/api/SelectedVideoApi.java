/*
 * Requests a selected-video list over HTTP. fetchVideoList builds the query path, resolves it
 * through the device settings, parses the XML reply with VideoInfoXmlParser, and removes
 * unavailable entries before returning the result.
 */
package jp.solveren.android.boqz.video.api;

import jp.solveren.http.ApiException;
import jp.solveren.http.ApiClient;
import jp.solveren.http.HttpResponseException;
import jp.solveren.android.app.api.ApiClientBase;
import jp.solveren.android.boqz.video2.VideoListUtil;
import jp.solveren.android.boqz.config.RemoteDevice;

public class SelectedVideoApi extends ApiClientBase {

    public SelectedVideoApi(RemoteDevice client) {
        super(client);
    }

    public VideoSearchResult fetchVideoList(VideoSearchMode mode, String listId,
            Integer limit, Integer from) {
        String path = "/nicoapi/v1/video.ceselected?mode=" + mode.getValue();
        // Each optional parameter is appended only when it is non-null. For example, mode ADULT
        // with listId "7", limit 20 and a null from produces a path ending in
        // ?mode=adult&list_id=7&limit=20.
        if (listId != null) {
            path += "&list_id=" + listId;
        }
        if (limit != null) {
            path += "&limit=" + limit.toString();
        }
        if (from != null) {
            path += "&from=" + from.toString();
        }

        try {
            String response = client.get(((RemoteDevice) config).getSetting(path));
            VideoInfoXmlParser parser = new VideoInfoXmlParser();
            VideoSearchResult result = (VideoSearchResult) parser.parse(response);
            VideoListUtil.removeUnavailable(result.getItems());
            return result;
        } catch (HttpResponseException ex) {
            // An HTTP error response becomes an ApiException built from that response.
            throw ApiException.fromResponse(ex);
        }
    }
}
