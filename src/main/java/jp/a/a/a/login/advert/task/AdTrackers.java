/*
 * Groups the error, impression and tracking URL lists for a video.
 */
package jp.a.a.a.login.advert.task;

import java.util.List;

public interface AdTrackers {

    List getErrorUrls();

    List getImpressionUrls();

    List getTrackingUrls();

}
