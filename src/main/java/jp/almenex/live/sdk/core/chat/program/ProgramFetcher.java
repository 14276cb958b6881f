package jp.almenex.live.sdk.core.chat.program;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.a.a.a.login.BaseFetcher;
import jp.a.a.a.login.RequestBuilder;
import jp.zalrenix.codec.SessionCookies;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one program over HTTP and parses it with ProgramParser.
 */
public class ProgramFetcher extends BaseFetcher implements ProgramSource {

    private final ProgramParser programParser = new ProgramParser();
    private final RequestBuilder requestBuilder = new RequestBuilder(programParser);

    public ProgramFetcher(ApiConfig apiConfig) {
        super(apiConfig);
    }

    public ProgramInfo fetch(org.b.a.b.b id) {
        try {
            // The session cookie is attached only when logged in; otherwise the request goes out
            // without it.
            if (SessionCookies.isLoggedIn(apiConfig)) {
                SessionCookies.addSessionCookie(httpClient, apiConfig.getSession());
            }

            String response = httpClient.get(apiConfig
                    .createUrl(String.format("/live/lives/%s", id.a())));

            return programParser.parseProgram(new JSONObject(response));

        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        } catch (HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }

    @Override
    public org.b.a.b.a_2 b(org.b.a.b.b id) {
        return fetch(id);
    }

}
