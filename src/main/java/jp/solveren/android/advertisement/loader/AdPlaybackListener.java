/*
 * Callbacks the ad player makes to its host: break request, start, preparation, ad info,
 * dismissal, cancellation, content resume, plus a position query.
 */
package jp.solveren.android.advertisement.loader;

import jp.a.a.a.login.advert.task.AdSlot;

public interface AdPlaybackListener {

    void onAdBreakRequested();

    void onAdStarted();

    void onAdPrepared(String skippingUrl, boolean isSkippable, AdSlot response);

    void onAdInfoReceived(AdSlot response);

    void onAdDismissed();

    void onAdCancelled();

    int getPlaybackPosition();

    void onContentResumed();

}
