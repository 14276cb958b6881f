/*
 * Holds an ad's type, which must be non-null, and its interval, which may be null.
 */
package jp.a.a.a.login.advert;


import org.apache.commons.lang.Validate;

public class AdvertisementData implements Advertisement {

    private final AdType type;
    private final AdInterval interval;

    AdvertisementData(final AdType type, final AdInterval interval) {
        Validate.notNull(type);
        this.type = type;
        this.interval = interval;
    }

}
