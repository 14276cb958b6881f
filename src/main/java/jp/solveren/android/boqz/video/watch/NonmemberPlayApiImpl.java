package jp.solveren.android.boqz.video.watch;

import jp.common.android.lib.app.RemoteApiBase;
import jp.solveren.http.ApiClient;
import jp.common.android.lib.net.http.ApiErrorFactory;
import jp.solveren.http.HttpResponseException;
import jp.solveren.android.boqz.config.RemoteDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class NonmemberPlayApiImpl extends RemoteApiBase implements VideoPlayApi {

    private final VideoPlayInfoParser parser = new VideoPlayInfoParser();

    public NonmemberPlayApiImpl(RemoteDevice networkSetting) {
        super(networkSetting);
    }

    @Override
    public VideoPlayInfo fetchNonmemberPlayInfo(String videoId, String nonmemberId) {
        try {
            String result =  ((ApiClient) httpClient).addLanguageInterceptor(
                    urlResolver.resolve(String.format("/video/videos/%s/nonmember_play?nonmemberId=%s", videoId, nonmemberId)));
            JSONObject json = new JSONObject(result);
            return parser.parse(json);
        } catch (JSONException exception) {
            throw ApiErrorFactory.fromJsonException(exception);
        } catch (HttpResponseException exception) {
            throw ApiErrorFactory.fromResponse(exception);
        }
    }

}
