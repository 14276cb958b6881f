/*
 * Converts an HttpResponseException into an ApiException holding the response status code and a
 * fixed source label, passing the original exception along.
 */
package jp.solveren.http;

import org.apache.http.HttpResponse;

public class ServerErrorFactory extends ApiException {
	protected ServerErrorFactory() {
		super(0, null, null);
	}

	public static ApiException fromException(final HttpResponseException e) {
		final HttpResponse response = e.getResponse();
		final int responseCode = response.getStatusLine().getStatusCode();
		return new ApiException(responseCode, "nico_server", "", e);
	}
}
