/*
 * Returns the list passed to its constructor as the impressions, with no copy or null check.
 */
package jp.calnono.model;

import java.util.List;

public class AdListImpl implements AdList {

    private final List ads;

    public AdListImpl(final List ads) {
        this.ads = ads;
    }

    @Override
    public List getImpressions() {
        return ads;
    }

}
