/*
 * Sends requests that carry the current login session from ApiConfig. The constructors pass the
 * endpoint (or an explicit server), the timeout and the HTTP params to the base client, then
 * register a TokenInterceptor so every request gets the connection-type header. GET and raw POST
 * attach the session cookie through SessionCookies. Form POST instead adds a "token" field. The
 * session is read from config on each call, so setSession takes effect from the next request.
 */
package jp.solveren.http;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;

import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;

/**
 * サーバーと通信するためのクライアントです。
 * 通信するときに必須なクエリ文字列などはこのクラスでセットされます。
 *
 */
public class SessionHttpClient extends WrappingApiClient {

    private static final String TAG = SessionHttpClient.class.getSimpleName();
    final ApiConfig config;

    public SessionHttpClient(final ApiConfig config) {
	super(config.getEndpoint(), config.getTimeout(), config.getHttpParams());
	this.config = config;
	// The interceptor reads owner.config when each request is processed, so config is assigned
	// before it is registered.
	addConnectionTypeHeader();
    }

    public SessionHttpClient(final ApiConfig config, final int timeout) {
	super(config.getEndpoint(), timeout, config.getHttpParams());
	this.config = config;
	addConnectionTypeHeader();
    }
    public SessionHttpClient(final ApiConfig config, final String server, final int timeout) {
	super(server, timeout, config.getHttpParams());
	this.config = config;
	addConnectionTypeHeader();
    }

    private void addConnectionTypeHeader() {
	final TokenInterceptor temp = new TokenInterceptor(this);
	httpClient.addRequestInterceptor(temp);
    }

    private void applyAuthToken() {
	final LoginOutcome session = config.getSession();
	// A cookie is added only when both the session and its API session are non-null; otherwise the
	// request goes out without one.
	if (session != null && session.getApiSession() != null) {
	    SessionCookies.addSpSessionCookie(this, config.getSession());
	}
    }

    private String getToken() {
	final LoginOutcome session = config.getSession();
	return session == null ? null : session.getApiSession();
    }

    @Override
    public HttpResponse sendGet(final String path) {
	Logger.info(TAG, "GET " + path);
	applyAuthToken();
	return super.sendGet(path);
    }

    @Override
    protected HttpResponse sendPostForm(final String path, final QueryParams form) throws RequestTimeoutException {
	// Form posts carry the token as a parameter instead of a cookie; applyAuthToken is not called
	// on this path.
	final String token = getToken();
	if (token != null) {
	    // Mutates the caller's form object before delegating.
	    form.add("token", token);
	}
	return super.sendPostForm(path, form);
    }

    @Override
    protected HttpResponse sendPost(final String path, final StringEntity body) throws RequestTimeoutException {
	applyAuthToken();
	return super.sendPost(path, body);
    }
}
