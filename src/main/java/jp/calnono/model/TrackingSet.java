/*
 * Tracking data: a skip offset string and a list of tracking URLs.
 */
package jp.calnono.model;

import java.util.List;

public interface TrackingSet {

    String getSkipOffset();

    List getTrackingUrls();

}
