package jp.a.a.a.login;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.CookieHolder;
import jp.solveren.http.SessionHttpClient;

/**
 * Base of the HTTP API clients: holds the ApiConfig and the HTTP client built from it. URLs of
 * the app API come from ApiConfig.getHeader, the other bases from its RequestFactory.
 */
public abstract class BaseAdClient {

    protected final ApiConfig config;
    protected final ApiClient client;

    protected BaseAdClient(ApiConfig config) {
        this.config = config;
        this.client = (ApiClient) createClientAdapter(config);
    }

    /**
     * Uses the given timeout (ms) in place of the config's.
     */
    protected BaseAdClient(ApiConfig config, int timeout) {
        this.config = config;
        this.client = createHttpClient(config, timeout);
    }

    protected ApiClient createHttpClient(ApiConfig config) {
        return new SessionHttpClient(config);
    }

    protected ApiClient createHttpClient(ApiConfig config, int timeout) {
        return new SessionHttpClient(config, timeout);
    }

    protected CookieHolder createClientAdapter(ApiConfig config) {
        return createHttpClient(config);
    }

    protected String getVideoBaseUrl() {
        return config.getRequestFactory().getWebUrl();
    }

    protected String getDeviceName() {
        return config.getRequestFactory().getDeviceName();
    }
}
