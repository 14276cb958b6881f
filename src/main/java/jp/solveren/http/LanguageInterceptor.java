/*
 * Adds an Accept-Language header with the configured code to each outgoing request, unless the
 * request already has one under that exact name or the code is null or empty.
 */
package jp.solveren.http;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class LanguageInterceptor implements HttpRequestInterceptor
{
	final BaseHttpClient owner;
	final String language;
	
	LanguageInterceptor(BaseHttpClient owner, String language)
	{
		this.owner = owner;
		this.language = language;
	}

	@Override
	public void process(HttpRequest req, HttpContext httpContext) {
		if (!owner.hasHeader(req, "Accept-Language") && StringUtils.isNotEmpty(language)) {
			req.addHeader("Accept-Language", language);
		}
	}	
}
