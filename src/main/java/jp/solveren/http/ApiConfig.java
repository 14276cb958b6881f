package jp.solveren.http;

import jp.ixvito.client.sdk.login.ClientConfig;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.login.locale.ClientLocale;

/**
 * SessionHttpClient calls getSession on each request, so setSession takes effect without
 * rebuilding the client.
 */
public interface ApiConfig {
	LoginOutcome getSession(); 
	ClientLocale getHttpParams();
	String getEndpoint();
	String getConnectionType();
	RequestFactory getRequestFactory();
	RetryPolicy getRetryPolicy();
	ClientConfig getClientConfig();
	String getUserAgent();
	String getHeader(final String name);
	int getTimeout();
	void setSession(LoginOutcome session);
}
