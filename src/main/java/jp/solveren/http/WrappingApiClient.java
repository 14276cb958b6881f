/*
 * Implements ApiClient on BaseHttpClient and returns each response body as a string through
 * readBody. The GET paths override the base methods: RequestTimeoutException becomes ApiException
 * code 4, other IOExceptions become code 3, and the URL is added to the detail text. The POST
 * paths turn RequestTimeoutException into ConnectionException carrying its cause.
 */
package jp.solveren.http;

import java.io.IOException;

import jp.zalrenix.locale.NicoLocale;
import jp.solveren.error.ConnectionException;

import org.apache.http.HttpResponse;

public class WrappingApiClient extends BaseHttpClient implements ApiClient {

	private static final String TAG2 = WrappingApiClient.class.getSimpleName();
	
	/**
	 * Passes a null locale, so no Accept-Language header is added.
	 */
	public WrappingApiClient(String user_agent, int soTimeout) {
		this(user_agent, soTimeout, null);
	}

	public WrappingApiClient(String user_agent, int soTimeout, NicoLocale language) {
		super(user_agent, soTimeout, language);

	}

	@Override
	protected HttpResponse sendGet(String url) {
		try {
			return super.sendGet(url);
		} catch (RequestTimeoutException e) {
			throw new ApiException(4, "request timeout",
					"request timed out. url:" + url, e);
		} catch (IOException e) {
			throw new ApiException(3, e.getMessage(),
					e.getMessage() + " url:" + url, e);
		}
	}

	@Override
	public String get(String url) {
		{
			HttpResponse response = sendGet(url);
			return readBody(response);
		}
	}

	@Override
	public String post(String url, String data) {
		try {
			// POST has no scheduled abort, so the only RequestTimeoutException here wraps a
			// ConnectTimeoutException, and getCause returns that exception.
			return readBody(sendPostString(url, data));
		} catch (RequestTimeoutException e) {
			throw new ConnectionException(e.getCause());
		}
	}

	@Override
	protected HttpResponse getWithParamsResponse(String url, QueryParams params) {
		try {
			return super.getWithParamsResponse(url, params);
		} catch (RequestTimeoutException e) {
			throw new ApiException(4, "request timeout",
					"request timed out. url:" + url, e);
		} catch (IOException e) {
			throw new ApiException(3, e.getMessage(),
					e.getMessage() + " url:" + url, e);
		}
	}

	@Override
	public String getWithParams(String url, QueryParams params) {
		return readBody(getWithParamsResponse(url, params));
	}

	@Override
	public String postForm(String url, QueryParams params) {
		try {
			return readBody(sendPostForm(url, params));
		} catch (RequestTimeoutException e) {
			throw new ConnectionException(e.getCause());
		}
	}
}
