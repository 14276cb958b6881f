/*
 * Fetches one program by id over HTTP and turns the JSON body into a ProgramInfo through
 * ProgramParser. When the config reports a login, the session cookie is added to the shared client
 * before the GET, so these two steps must stay in this order. JSON failures and HTTP failures are
 * both converted to ApiException, and b simply forwards to fetch.
 */
package jp.almenex.live.sdk.core.chat.program;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.RequestBuilder;
import jp.zalrenix.codec.SessionCookies;

import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramFetcher extends BaseAdClient implements ProgramSource {

    private final ProgramParser programParser = new ProgramParser();
    private final RequestBuilder requestBuilder = new RequestBuilder(programParser);

    public ProgramFetcher(ApiConfig apiConfig) {
        super(apiConfig);
    }

    public ProgramInfo fetch(ValueHolder id) {
        try {
            // Without a login the request goes out with no session cookie rather than failing
            // here.
            if (SessionCookies.isLoggedIn(config)) {
                SessionCookies.addSpSessionCookie(client, config.getSession());
            }

            // The id's value is put into the path unchanged: an id value of 123 gives
            // /live/lives/123, which goes through config.getHeader before the GET.
            String response = client.get(config
                    .getHeader(String.format("/live/lives/%s", id.getValue())));

            // A body that is not a JSON object throws JSONException here, which the first catch
            // turns into ApiException.
            return programParser.parseProgram(new JSONObject(response));

        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        } catch (HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }

    @Override
    public Identifier b(ValueHolder id) {
        return fetch(id);
    }

}
