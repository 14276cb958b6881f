/*
 * Fetches play information for a video as a non-member. It sends a GET to the nonmember_play path
 * with the video id and nonmember id formatted in, parses the JSON reply with VideoPlayInfoParser,
 * and maps JSON and HTTP failures to ApiException.
 */
package jp.solveren.android.boqz.video.watch;

import jp.a.a.a.login.BaseAdClient;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.solveren.android.boqz.config.RemoteDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class NonmemberPlayApiImpl extends BaseAdClient implements VideoPlayApi {

    private final VideoPlayInfoParser parser = new VideoPlayInfoParser();

    public NonmemberPlayApiImpl(RemoteDevice networkSetting) {
        super(networkSetting);
    }

    @Override
    public VideoPlayInfo fetchNonmemberPlayInfo(String videoId, String nonmemberId) {
        try {
            // client and config come from BaseAdClient. Both ids go into the path and query
            // verbatim through String.format, and config.getHeader turns that path into what
            // client.get requests.
            String result =  client.get(
                    config.getHeader(String.format("/video/videos/%s/nonmember_play?nonmemberId=%s", videoId, nonmemberId)));
            JSONObject json = new JSONObject(result);
            return parser.parse(json);
        } catch (JSONException exception) {
            throw ApiException.fromJsonException(exception);
        } catch (HttpResponseException exception) {
            throw ApiException.fromResponse(exception);
        }
    }

}
