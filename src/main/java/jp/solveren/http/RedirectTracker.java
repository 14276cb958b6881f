/*
 * Extends the library's default redirect handling. On each redirect response it copies the first
 * Location header into the owning client's redirectUrl, then resolves the target exactly as the
 * default handler does.
 */
package jp.solveren.http;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

class RedirectTracker extends DefaultRedirectHandler {
	final BaseHttpClient owner;
	
	RedirectTracker(BaseHttpClient owner)
	{
		this.owner = owner;
	} 

	@Override
	public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
		if (response.getFirstHeader("Location") != null) {
			owner.redirectUrl = response.getFirstHeader("Location").getValue();
		}

		return super.getLocationURI(response, context);
	}
}
