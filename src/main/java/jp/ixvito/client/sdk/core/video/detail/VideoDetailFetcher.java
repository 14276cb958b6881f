package jp.ixvito.client.sdk.core.video.detail;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.RequestBuilder;

import org.apache.commons.lang.Validate;
import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFetcher extends BaseAdClient implements ThreadMarker {

    private final VideoDetailParser parser = new VideoDetailParser();
    private final RequestBuilder requestBuilder = new RequestBuilder(parser);
    private final VideoDetailLog log = new VideoDetailLog();

    public VideoDetailFetcher(ApiConfig config) {
        super(config);
    }

    /**
     * GETs /video/videos/ followed by holder.getValue() and parses the body. A malformed body becomes
     * ApiException through fromJsonException, and an HTTP error becomes ApiException through
     * fromResponse. ResponseException from the parser passes through unchanged.
     */
    public ThreadData fetchVideoDetail(ValueHolder holder) {
        Validate.notNull(holder);

        try {
            final String body = client.get(config
                .getHeader(String.format("/video/videos/%s", holder.getValue())));
            return parser.parseVideoDetail(new JSONObject(body));
        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        } catch (HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }

    @Override
    public Identifier b(ValueHolder holder) {
        return fetchVideoDetail(holder);
    }
}
