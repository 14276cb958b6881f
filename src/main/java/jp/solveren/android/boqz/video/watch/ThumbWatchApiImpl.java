/*
 * Calls the thumb_watch endpoint in two forms. getThumbWatchInfo sends k, eco and an optional
 * device parameter, then pairs the response body with the client's nicohistory cookie through
 * ThumbWatchInfoFactory. getThumbWatchDetail asks for the JSON form with an extra Referer header
 * and parses it with ThumbWatchDetailParser. Both cast the inherited config to RemoteDevice. The
 * client is cast to ApiClient in the first method and to ApiRequester in the second, so a client
 * lacking either type fails with ClassCastException in that method.
 */
package jp.solveren.android.boqz.video.watch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ServerErrorFactory;
import jp.solveren.android.app.api.ApiClientBase;
import jp.solveren.android.boqz.config.ApiRequester;
import jp.solveren.android.boqz.config.RemoteDevice;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbWatchApiImpl extends ApiClientBase implements ThumbWatchApi {

    private final ThumbWatchDetailParser parser = new ThumbWatchDetailParser();

    public ThumbWatchApiImpl(RemoteDevice networkSetting) {
        super(networkSetting);
    }

    /**
     * サムネイル再生APIを呼び出し.
     *
     * @param videoId 動画ID.
     * @param k play_keyの評価後の値.
     * @param eco 品質.
     * @return ThumbWatchInfo.
     */
    @Override
    public ThumbWatchInfo getThumbWatchInfo(String videoId, String k, int eco) {
        RemoteDevice setting = (RemoteDevice) this.config;
        QueryParams params = new QueryParams();
        params.add("k", k);
        params.add("eco", Integer.toString(eco));
        // When getConnectionType returns null, the device parameter is left out entirely rather
        // than sent empty.
        String deviceId = config.getConnectionType();
        if (deviceId != null) {
            params.add("device", deviceId);
        }
        String content;
        try {
            // The relative path is passed through setting.getProperty to get the URL that is
            // requested.
            String url = setting.getProperty(String.format("thumb_watch/%s", videoId));
            content = ((ApiClient) client).getWithParams(url, params);
        } catch (HttpResponseException exception) {
			// HTTP failures become the error built by ServerErrorFactory, and the cookie scan
			// below is then skipped.
			throw ServerErrorFactory.fromException(exception);
		}
        Cookie cookie = null;
        // Read after the GET. The loop keeps the last cookie whose name matches, ignoring case;
        // with no match, cookie stays null and ThumbWatchInfo.getCookie returns null.
        final List<Cookie> cookies = (List<Cookie>) ((ApiClient) client).getCookies();
        for (Cookie item : cookies) {
            if (item.getName().equalsIgnoreCase("nicohistory")) {
                cookie = item;
            }
        }
        return (ThumbWatchInfo)new ThumbWatchInfoFactory().create(content, cookie);
    }

    @Override
    public ThumbWatchDetail getThumbWatchDetail(String videoId) {
        try {
            RemoteDevice remoteDevice = (RemoteDevice) config;
            // thumb_mode=json is appended before getProperty resolves the path, asking for the
            // JSON body that ThumbWatchDetailParser reads.
            String url = remoteDevice.getProperty(String.format("thumb_watch/%s?thumb_mode=json", videoId));
            Map<String, String> addHeader = new HashMap<>();
            addHeader.put("Referer", "http://tv.example");
            String content = ((ApiRequester) client).getWithHeaders(url, addHeader);
            JSONObject json = new JSONObject(content);
            return parser.parse(json);
        } catch (JSONException exception) {
            throw ApiException.fromJsonException(exception);
        } catch (HttpResponseException exception) {
            throw ApiException.fromResponse(exception);
        }
    }

}
