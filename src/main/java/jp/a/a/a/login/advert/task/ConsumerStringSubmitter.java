/*
 * Runs each submitted URL through a BeaconSender on the work executor with a no-op completion
 * callback, so the Future is the only signal of the outcome.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.AsyncTaskBase;

public class ConsumerStringSubmitter extends AsyncTaskBase implements StringSubmitter {

    final StringConsumer consumer;

    public ConsumerStringSubmitter(final ApiConfig service, final Executor submitter, final Executor listener) {
        super(submitter, listener);
        this.consumer = new BeaconSender(service);
    }

    @Override
    public Future submit(final String url) {
        return submitTask(new StringConsumeTask(this, url), new NoOpFutureCallback(this));
    }
}
