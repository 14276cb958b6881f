/*
 * Wraps fetchSyncInfo as a Callable so it can be submitted to an executor; client is passed as the
 * URL and request as the cookie header.
 */
package jp.a.a.a.a.e.status;

import java.util.concurrent.Callable;

class StreamSyncCallable implements Callable<StreamSync> {
	final StreamStatusFetcher apiUrls;
	final String client;
	final String request;
	
    StreamSyncCallable(StreamStatusFetcher apiUrls, String client, String request) {
        this.apiUrls = apiUrls;
        this.client = client;
        this.request = request;
    }

    @Override
    public StreamSync call() {
        return apiUrls.api.fetchSyncInfo(client, request);
    }
}
