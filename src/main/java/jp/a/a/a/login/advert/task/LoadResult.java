/*
 * Pairs the ad slot a load was made for with the VAST document it returned; getRequest returns
 * that slot.
 */
package jp.a.a.a.login.advert.task;

import jp.calnono.model.VastDocument;

public class LoadResult implements AdResult {

    private final AdSlot status;
    private final VastDocument advertisement;

    public LoadResult(AdSlot status, VastDocument advertisement) {
        this.status = status;
        this.advertisement = advertisement;
    }

    @Override
    public AdSlot getRequest() {
        return status;
    }

    @Override
    public VastDocument getDocument() {
        return advertisement;
    }
}
