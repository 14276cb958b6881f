/*
 * A Callable run on the fetcher's executor. call() delegates to loadAd, which asks the owner's
 * AdInfoApi for the channel with this id.
 */
package jp.solveren.android.boqz.api.channel.info;

import java.util.concurrent.Callable;

import jp.oblenex.api.client.model.channel.Channel;

class AdInfoTask implements Callable {
    final AdFetcherImpl owner;
    final long id;

    AdInfoTask(AdFetcherImpl owner, long id) {
        super();
        this.owner = owner;
        this.id = id;
    }

    public Channel loadAd() {
        return owner.adInfoApi.getAd(id);
    }

    @Override
    public Object call() {
        return loadAd();
    }
}
