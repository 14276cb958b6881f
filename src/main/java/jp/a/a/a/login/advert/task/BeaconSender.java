/*
 * Fires a GET at each URL it is handed and ignores the response, using a client built with the
 * configured timeout.
 */
package jp.a.a.a.login.advert.task;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.WrappingApiClient;

public class BeaconSender implements StringConsumer {

    private final ApiClient client;

    public BeaconSender(final ApiConfig config) {
        client = new WrappingApiClient("Mozilla/5.0(ExampleAgent)", config.getTimeout());
    }

    @Override
    public void accept(String url) {
        client.get(url);
    }

}
