package jp.solveren.android.app.api;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.almenex.client.sdk.core.http.BasicApiClient;
import jp.almenex.client.sdk.login.ClientProvider;
import jp.solveren.android.boqz.config.ApiRequester;

import org.a.a.a.q;

public class ApiClientBase extends ClientProvider {
    protected ApiClientBase(ApiConfig config) {
        super(config);
    }

    /**
     * Builds the requester with the endpoint, timeout and HTTP params from the config.
     */
    protected BasicApiClient createRequester(ApiConfig config) {
        q.a(config);
        return new ApiRequester(config.getEndpoint(),
                config.getTimeout(), config.getHttpParams());
    }

    /**
     * Uses the given timeout in place of the config's own; the endpoint and params still come from
     * the config.
     */
    protected BasicApiClient createRequester(ApiConfig config, int timeout) {
        q.a(config);
        return new ApiRequester(config.getEndpoint(), timeout, config.getHttpParams());
    }

    @Override
    protected ApiClient createClient(ApiConfig config) {
        return createRequester(config);
    }

    @Override
    protected ApiClient createClient(ApiConfig config, int timeout) {
        return createRequester(config, timeout);
    }
}
