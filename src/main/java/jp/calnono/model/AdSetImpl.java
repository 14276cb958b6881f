/*
 * Holds the ad list and error URLs given at construction and returns them as they are; neither is
 * null-checked, so either getter may return null.
 */
package jp.calnono.model;

import java.util.List;

public class AdSetImpl implements AdSet {

    private final AdList adList;

    private final List errorUrls;

    public AdSetImpl(final AdList adList, final List errorUrls) {
        this.adList = adList;
        this.errorUrls = errorUrls;
    }

    @Override
    public AdList getAdList() {
        return adList;
    }

    @Override
    public List getErrorUrls() {
        return errorUrls;
    }

}
