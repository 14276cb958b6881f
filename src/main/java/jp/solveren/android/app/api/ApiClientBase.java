/*
 * API client base that supplies ApiRequester instances whenever the parent class asks for an HTTP
 * client. Each createHttpClient override delegates to the matching createRequester, which builds
 * the requester from the config's endpoint and HTTP params.
 */
package jp.solveren.android.app.api;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.WrappingApiClient;
import jp.a.a.a.login.BaseAdClient;
import jp.solveren.android.boqz.config.ApiRequester;

import org.apache.commons.lang.Validate;

public class ApiClientBase extends BaseAdClient {
    protected ApiClientBase(ApiConfig config) {
        super(config);
    }

    protected WrappingApiClient createRequester(ApiConfig config) {
        // A null config fails here with an IllegalArgumentException from commons-lang, before any
        // requester is built.
        Validate.notNull(config);
        return new ApiRequester(config.getEndpoint(),
                config.getTimeout(), config.getHttpParams());
    }

    /**
     * The caller's timeout replaces config.getTimeout(), while the endpoint and HTTP params still
     * come from the config.
     */
    protected WrappingApiClient createRequester(ApiConfig config, int timeout) {
        Validate.notNull(config);
        return new ApiRequester(config.getEndpoint(), timeout, config.getHttpParams());
    }

    @Override
    protected ApiClient createHttpClient(ApiConfig config) {
        return createRequester(config);
    }

    @Override
    protected ApiClient createHttpClient(ApiConfig config, int timeout) {
        return createRequester(config, timeout);
    }
}
