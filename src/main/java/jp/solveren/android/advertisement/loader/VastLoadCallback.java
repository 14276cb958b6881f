/*
 * Receives the outcome of one VAST load that AdvertisementLoader.loadVast started for a given
 * slot. On success it parses the result into an AdContent for the scheduler. On failure it reports
 * the error and marks the slot failed by its start time. Both paths release one unit of the
 * loader's task count and then call advance(), so the freed slot can start another load or a newly
 * loaded ad can be prepared.
 */
package jp.solveren.android.advertisement.loader;

import java.util.concurrent.ExecutionException;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.ResultCallback;
import jp.a.a.a.login.advert.task.AdResult;
import jp.a.a.a.login.advert.task.AdSlot;

class VastLoadCallback implements ResultCallback {
    final AdvertisementLoader loader;
    final AdSlot request;

    VastLoadCallback(AdvertisementLoader loader, AdSlot request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void onSuccess(Object resultObj) {
        // The result is cast to AdResult; any other type throws ClassCastException.
        AdResult result = (AdResult) resultObj;
        onVastLoaded(result);
    }

    @Override
    public void onFailure(ExecutionException e) {
        Logger.info(AdvertisementLoader.TAG, "Failed for loading vast: id=" +
                request.getStartTime());
        if (loader.listener != null) {
            loader.listener.onLoadError(e);
        }
        loader.decrementTaskCount();
        loader.adSchedule.markLoadingFailed(request.getStartTime());
        loader.advance();
    }

    public void onVastLoaded(AdResult result) {
        Logger.info(AdvertisementLoader.TAG, "Success for loading vast: id=" +
                request.getStartTime());
        loader.decrementTaskCount();

        // Parse vast data.
        AdContent ad = VastAdParser.parse(result);
        loader.adSchedule.onContentLoaded(ad);
        loader.advance();
    }
}
