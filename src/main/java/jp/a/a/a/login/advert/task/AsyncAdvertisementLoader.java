package jp.a.a.a.login.advert.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

/**
 * Passes separate work and listener executors to AsyncTaskBase. The service is read by each
 * LoadTask.
 */
public class AsyncAdvertisementLoader extends AsyncTaskBase implements AsyncLoader {

    final AdProvider service;

    public AsyncAdvertisementLoader(final AdProvider service, final Executor submitter, final Executor listener) {
        super(submitter, listener);
        this.service = service;
    }

    @Override
    public Future load(final AdRequest spec, final AdSlot consumer, final a_2 callback) {
        // Each load gets its own task that holds this loader, the request and the slot.
        return submitTask(new LoadTask(this, spec, consumer), callback);
    }
}
