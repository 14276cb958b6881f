/*
 * Unchecked exception that keeps the failed HttpResponse; its message joins the status code and
 * URL, so the response must have a status line.
 */
package jp.solveren.http;

import org.apache.http.HttpResponse;

public class HttpResponseException extends RuntimeException {
	private final HttpResponse response;
	private final String url;

	public HttpResponseException(final HttpResponse response, final String url) {
		super("HTTP Request failed responseCode:" + response.getStatusLine().getStatusCode()
					  + " url:" + url);
		this.response = response;
		this.url = url;
	}

	public HttpResponse getResponse() {
		return response;
	}
}
