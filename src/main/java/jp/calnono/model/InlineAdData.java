/*
 * Value object for a parsed inline ad. Ad system, title, impressions and creatives are required,
 * while description and error URL may be null. Only impressions, creatives and the error URL are
 * exposed through getters.
 */
package jp.calnono.model;

import java.util.List;

public class InlineAdData implements InlineAd {

    private final String adSystem;

    private final String adTitle;

    private final List impressions;

    private final List creatives;

    private final String description;

    private final String errorUrl;

    public InlineAdData(
            final String adSystem,
            final String adTitle,
            final List<TypedUri> impressions,
            final List<Creative> creatives,
            final String description,
            final String errorUrl) {
        // commons-lang Validate.notNull throws IllegalArgumentException for a null value, before
        // any field is set; empty lists are accepted.
        org.apache.commons.lang.Validate.notNull((Object) adSystem);
        org.apache.commons.lang.Validate.notNull((Object) adTitle);
        org.apache.commons.lang.Validate.notNull(impressions);
        org.apache.commons.lang.Validate.notNull(creatives);
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.impressions = impressions;
        this.creatives = creatives;
        // A null errorUrl is allowed, and VastClient skips a null or empty inline error URL.
        this.description = description;
        this.errorUrl = errorUrl;
    }

    @Override
    public List getImpressions() {
        return impressions;
    }

    @Override
    public List getCreatives() {
        return creatives;
    }

    @Override
    public String getErrorUrl() {
        return errorUrl;
    }

}
