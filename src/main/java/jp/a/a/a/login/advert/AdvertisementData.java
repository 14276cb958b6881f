package jp.a.a.a.login.advert;


import org.a.a.a.q;

/**
 * Holds the type and interval. The interval is null unless the type is SPECIAL.
 */
public class AdvertisementData implements Advertisement {

    private final AdType type;
    private final AdInterval interval;

    AdvertisementData(final AdType type, final AdInterval interval) {
        q.a(type);
        this.type = type;
        this.interval = interval;
    }

}
