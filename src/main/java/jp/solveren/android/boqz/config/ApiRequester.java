/*
 * Performs a GET with extra headers through the inherited client and returns the body as a string,
 * wrapping I/O failures in ApiException.
 */
package jp.solveren.android.boqz.config;

import java.io.IOException;
import java.util.Map;

import jp.zalrenix.locale.NicoLocale;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiException;
import jp.solveren.http.RequestTimeoutException;
import jp.solveren.http.WrappingApiClient;

public class ApiRequester extends WrappingApiClient implements ApiClient {

    public ApiRequester(String url, int timeout, NicoLocale locale) {
        super(url, timeout, locale);
    }

    public String getWithHeaders(String url, Map headers) {
        try {
            return readBody(sendGetWithHeaders(url, headers));
        } catch (RequestTimeoutException e) {
            // Timeouts get code 4 with a fixed message; other I/O failures get code 3 and keep the
            // exception's message, both appending the URL to the detail text.
            throw new ApiException(4, "request timeout", "request timed out. url:" + url, e);
        } catch (IOException e) {
            throw new ApiException(3, e.getMessage(), e.getMessage() + " url:" + url, e);
        }
    }
}
