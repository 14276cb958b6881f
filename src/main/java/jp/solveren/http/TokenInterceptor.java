/*
 * Adds the owning client's connection type as a header to every request, reading it from the
 * client's config at send time.
 */
package jp.solveren.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class TokenInterceptor implements HttpRequestInterceptor {

	final SessionHttpClient owner;
	TokenInterceptor(final SessionHttpClient owner) {
		this.owner = owner;
	}
	@Override
	public void process(final HttpRequest req, final HttpContext context) {
		req.addHeader("X-Solveren-Connection-Type", this.owner.config.getConnectionType());
	}
}
