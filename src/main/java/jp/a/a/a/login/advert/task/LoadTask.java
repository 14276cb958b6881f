/*
 * Callable that AsyncAdvertisementLoader submits. When called, it asks the loader's service field
 * for an ad matching the request and slot and returns the AdResult.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Callable;

class LoadTask implements Callable {

    final AsyncAdvertisementLoader owner;
    final AdRequest request;
    final AdSlot status;


    LoadTask(final AsyncAdvertisementLoader owner, final AdRequest request, final AdSlot status) {
        this.owner = owner;
        this.request = request;
        this.status = status;
    }

    public AdResult execute() {
        return owner.service.requestAd(request, status);
    }

    @Override
    public Object call() {
        return execute();
    }

}
