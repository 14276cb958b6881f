/*
 * Performs the synchronous membership check over HTTP: attaches the session cookie to the
 * inherited client, fetches the community's user status, and reads the isMember flag from the JSON
 * reply.
 */
package jp.solveren.android.boqz.api.community.membership;

import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipRequest extends BaseAdClient implements MembershipChecker {

    protected MembershipRequest(ApiConfig apiConfig) {
        super(apiConfig);
    }

    @Override
    public boolean isMember(String communityId, LoginOutcome loginOutcome) {
        // Runs before the try block, so a failure here is not converted to ApiException.
        SessionCookies.addSpSessionCookie(client, loginOutcome);
        try {
            // For community id co1 the formatted path is /communities/co1/user_status before
            // getHeader processes it.
            String path = config.getHeader(String.format("/communities/%s/user_status", communityId));
            String body = client.get(path);
            JSONObject response = new JSONObject(body);
            // A missing or non-boolean isMember throws JSONException and becomes ApiException.
            return response.getBoolean("isMember");
        } catch (HttpResponseException e) {
            throw ApiException.fromResponse(e);
        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        }
    }
}
