/*
 * Contract for sending ad event URLs for an asset, with variants carrying a VAST error code or a
 * progress event's playhead.
 */
package jp.a.a.a.login.advert.task;

import java.util.List;

import jp.calnono.model.TrackingEventType;
import jp.calnono.model.VastErrorCode;

/**
 * イベント情報
 */
public interface EventTracker {

    void sendUrls(List urls, String assetUri);

    void sendErrorUrls(List urls, String assetUri, VastErrorCode errorCode);

    void sendProgressUrls(List urls, String assetUri, TrackingEventType codec, long playhead);

}
