/*
 * Linear VAST ad: duration, media files, tracking events and click URLs.
 */
package jp.calnono.model;

import java.util.List;

public interface LinearAd {

    long getDuration();

    List getMediaFiles();

    TrackingSet getTracking();

    List getClickUrls();

}
