/*
 * Supplies HTTP clients with the endpoint, timeout, headers, connection type, retry and client
 * settings, and a replaceable login session.
 */
package jp.solveren.http;

import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.locale.NicoLocale;

public interface ApiConfig {
	LoginOutcome getSession(); 
	NicoLocale getHttpParams();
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
