/*
 * Holds an event string and tracking URLs, and getSkipOffset returns that event string. The event
 * is required, while the URL list may be null.
 */
package jp.calnono.model;

import java.util.List;

public class TrackingSetData implements TrackingSet {

    private final String event;

    private final List urls;

    public TrackingSetData(String event, final List urls) {
        org.apache.commons.lang.Validate.notNull((Object) event);
        this.event = event;
        this.urls = urls;
    }

    @Override
    public String getSkipOffset() {
        return event;
    }

    @Override
    public List getTrackingUrls() {
        return urls;
    }

}
