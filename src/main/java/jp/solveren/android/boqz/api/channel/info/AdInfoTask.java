package jp.solveren.android.boqz.api.channel.info;

import java.util.concurrent.Callable;

import jp.vast.model.VastAd;

/**
 * Callable whose result is the ad loaded for the id through the owner's API.
 */
class AdInfoTask implements Callable {
    final AdFetcherImpl owner;
    final long id;

    AdInfoTask(AdFetcherImpl owner, long id) {
        super();
        this.owner = owner;
        this.id = id;
    }

    public VastAd loadAd() {
        return owner.adInfoApi.getAd(id);
    }

    @Override
    public Object call() {
        return loadAd();
    }
}
