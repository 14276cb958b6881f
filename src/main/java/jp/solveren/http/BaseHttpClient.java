/*
 * Wraps one Apache DefaultHttpClient configured with a user agent, one timeout used for both
 * connecting and socket reads, an optional Accept-Language interceptor, and a RedirectTracker that
 * copies redirect Location headers into redirectUrl. GET requests go through executeWithTimeout,
 * which schedules a TimeoutAborter to abort the request after the timeout. POST requests go
 * through executeEntityRequest, which relies only on the connection settings. Both paths reject
 * status codes outside isSuccessStatus with HttpResponseException. Cookies live in the wrapped
 * client's store, so every request and the CookieHolder methods share them.
 */
package jp.solveren.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.zalrenix.locale.NicoLocale;
import jp.solveren.error.ClientException;
import jp.solveren.error.ConnectionException;
import jp.solveren.error.ParseException2;
import jp.solveren.error.TimeoutException2;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.UrlBuilder;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class BaseHttpClient implements CookieHolder {

	final static String TAG = BaseHttpClient.class.getSimpleName();

	protected DefaultHttpClient httpClient = new DefaultHttpClient();
	/**
	 * Last Location header RedirectTracker saw on any request through this client; each redirect
	 * overwrites it and it is not reset per request.
	 */
	protected String redirectUrl;
	/**
	 * Milliseconds; the same value serves as the connect timeout, the socket timeout and the abort
	 * delay for GET requests.
	 */
	protected final int timeout;

	public BaseHttpClient(String userAgent, int soTimeout, NicoLocale language) {
		httpClient.setRedirectHandler(new RedirectTracker(this));
		timeout = soTimeout;
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, soTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		params.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
		if (language != null) {
			addLanguageInterceptor(language.getCode());
		}
	}

	/**
	 * Compares names with case-sensitive equals, so a header added as accept-language does not
	 * count as Accept-Language.
	 */
	boolean hasHeader(HttpRequest req, String name) {
		boolean found = false;
		Header[] allHeaders = req.getAllHeaders();
		for (Header header : allHeaders) {
			if (header.getName().equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}

	private void addLanguageInterceptor(String language) {
		httpClient.addRequestInterceptor(new LanguageInterceptor(this, language));
	}

	/**
	 * The UTF-8 argument applies only when the entity's content type names no charset. Both
	 * failures become unchecked exceptions, since the method declares none.
	 */
	public String readBody(HttpResponse response) {
		try {
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			throw new TimeoutException2(e);
		} catch (IOException e) {
			throw new ConnectionException(e);
		}
	}

	@Override
	public List<Cookie> getCookies() {
		return httpClient.getCookieStore().getCookies();
	}

	@Override
	public void addCookie(Cookie cookie) {
		httpClient.getCookieStore().addCookie(cookie);
	}

	/**
	 * ClientProtocolException is an IOException subtype, so it is caught here and rewrapped; other
	 * IOExceptions and RequestTimeoutException reach the caller.
	 */
	protected HttpResponse sendGet(String url) throws IOException, RequestTimeoutException {
		Logger.info(TAG, "GET " + url);
		HttpGet method = new HttpGet(url);

		try {
			return executeWithTimeout(method, timeout);
		} catch (ClientProtocolException e) {
			throw new ClientException(e);
		}
	}

	protected HttpResponse getWithParamsResponse(String url, QueryParams params)
			throws IOException, RequestTimeoutException {
		return sendGet(UrlBuilder.appendParams(url, params));
	}

	protected HttpResponse sendPostString(String url, String data) throws RequestTimeoutException {
		try {
			return sendPost(url, new StringEntity(data, "UTF-8"));
		} catch (UnsupportedCharsetException e) {
			throw new ParseException2(e);
		}
	}

	/**
	 * setHeader replaces any earlier header of the same name, and keys and values go through
	 * toString, so a null key or value throws NullPointerException.
	 */
	protected HttpResponse sendGetWithHeaders(String url, Map headers) throws IOException, RequestTimeoutException {
		Logger.info(TAG, "GET " + url);
		HttpGet method = new HttpGet(url);

		for (Object element : headers.entrySet()) {
			Map.Entry pairs = (Map.Entry) element;
			method.setHeader(pairs.getKey().toString(), pairs.getValue().toString());
		}

		try {
			return executeWithTimeout(method, timeout);
		} catch (ClientProtocolException e) {
			throw new ClientException(e);
		}
	}

	/**
	 * UrlEncodedFormEntity is a StringEntity subclass, which is why sendPost accepts it.
	 */
	protected HttpResponse sendPostForm(String url, QueryParams params) throws RequestTimeoutException {
		try {
			return sendPost(url, new UrlEncodedFormEntity(params.toPairs(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new ParseException2(e);
		}
	}

	protected HttpResponse sendPost(String url, StringEntity entity) throws RequestTimeoutException {
		HttpPost method = new HttpPost(url);
		return executeEntityRequest(method, url, entity);
	}

	/**
	 * No scheduled abort here: only the constructor's connection timeouts apply, and only
	 * ConnectTimeoutException becomes RequestTimeoutException. The catch order matters because
	 * both earlier types are IOException subtypes.
	 */
	protected HttpResponse executeEntityRequest(HttpEntityEnclosingRequestBase method, String url,
			StringEntity entity) throws RequestTimeoutException {
		method.setEntity(entity);

		Logger.info(TAG, method.getMethod() + " " + url);
		try {
			HttpResponse result = httpClient.execute(method);
			if (!isSuccessStatus(result.getStatusLine().getStatusCode())) {
				Logger.warn(TAG, "API call error: url=" + url + ", statuscode="
						+ result.getStatusLine().getStatusCode());
				throw new HttpResponseException(result, url);
			}
			return result;
		} catch (ClientProtocolException e) {
			throw new ClientException(e);
		} catch (ConnectTimeoutException e) {
			throw new RequestTimeoutException(e);
		} catch (IOException e) {
			throw new ConnectionException(e);
		}
	}

	/**
	 * Accepts exactly 200 through 207; any other code, such as 304 or 404, makes the callers throw
	 * HttpResponseException.
	 */
	protected boolean isSuccessStatus(int statuscode) {
		boolean is_success = statuscode == HttpStatus.SC_OK ||
				statuscode == HttpStatus.SC_CREATED ||
				statuscode == HttpStatus.SC_ACCEPTED ||
				statuscode == HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION || // 203
				statuscode == HttpStatus.SC_NO_CONTENT ||
				statuscode == HttpStatus.SC_RESET_CONTENT ||
				statuscode == HttpStatus.SC_PARTIAL_CONTENT ||
				statuscode == HttpStatus.SC_MULTI_STATUS;
		return is_success;
	}

	/**
	 * Example: with ms 10000 and a server that never answers, the aborter fires at 10 seconds,
	 * sets the holder to true and aborts the request. execute then throws IOException, which the
	 * catch rethrows as RequestTimeoutException. The window covers execute only, not the later
	 * body read.
	 */
	protected HttpResponse executeWithTimeout(final HttpRequestBase method, int ms)
			throws IOException, RequestTimeoutException {
		final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		final ResultHolder result = new ResultHolder(this, false);
		// aborts the request once the timeout elapses
		executor.schedule(new TimeoutAborter(this, executor, result, method), ms, TimeUnit.MILLISECONDS);
		try {
			HttpResponse response = httpClient.execute(method);

			// Shutting down before the status check disarms the aborter for every completed
			// response, because TimeoutAborter does nothing once its service is shut down.
			executor.shutdown();
			if (!isSuccessStatus(response.getStatusLine().getStatusCode())) {
				Logger.warn(TAG, "API call error: url=" + method.getURI().toString()
						+ ", statuscode="
						+ response.getStatusLine().getStatusCode());
				throw new HttpResponseException(response, method.getURI().toString());
			}
			return response;
		} catch (IOException e) {
			executor.shutdown();
			// A true flag means the IOException came from the abort, not from the network.
			if ((Boolean) result.getValue())
				throw new RequestTimeoutException(e);
			throw e;
		}
	}
}
