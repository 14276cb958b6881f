/*
 * Stores the ads, version and error URL as given, without null-checking any argument.
 */
package jp.calnono.model;

import java.util.List;

public class VastDocumentImpl implements VastDocument {

    private final List ads;

    private final String version;

    private final String errorUrl;

    public VastDocumentImpl(final List<VastAd> ads, String version, String errorUrl) {
        this.ads = ads;
        this.version = version;
        this.errorUrl = errorUrl;
    }

    @Override
    public List getAds() {
        return ads;
    }

    @Override
    public String getErrorUrl() {
        return errorUrl;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isEmpty() {
        // A null ad list counts as empty, so VastClient treats it as a no-ad response instead of
        // failing on it.
        return ads == null || ads.isEmpty();
    }

}
