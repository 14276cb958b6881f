/*
 * Wrapper ad whose URL, impressions, errors and ad tag URI are fixed at construction. The resolved
 * child document is its one mutable field, set by VastClient after the deeper chain resolves.
 */
package jp.calnono.model;

import java.util.List;

public class WrapperImpl implements VastWrapper {

    /**
     * Null until setDocument runs, and stays null if resolution failed.
     */
    private VastDocument document;

    private final String id;

    private final String url;

    private final List impressions;

    private final List errors;

    private final String adTagUri;

    public WrapperImpl(
            final String id,
            final String url,
            final List impressions,
            final List errors,
            final String adTagUri) {
        // A null ID or URL throws IllegalArgumentException; the other arguments may be null.
        org.apache.commons.lang.Validate.notNull((Object) id);
        org.apache.commons.lang.Validate.notNull((Object) url);
        this.id = id;
        this.url = url;
        this.impressions = impressions;
        this.errors = errors;
        this.adTagUri = adTagUri;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setDocument(VastDocument doc) {
        document = doc;
    }

    @Override
    public List getImpressions() {
        return impressions;
    }

    @Override
    public List getErrors() {
        return errors;
    }

    @Override
    public String getAdTagUri() {
        return adTagUri;
    }

    @Override
    public VastDocument getDocument() {
        return document;
    }

}
