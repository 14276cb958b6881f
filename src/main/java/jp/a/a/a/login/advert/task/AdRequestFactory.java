/*
 * Builds an AdRequest by copying video-level values from a VideoInfo and adding the per-call
 * values: position, filter, app version, dId, login flag, ad index and tags.
 */
package jp.a.a.a.login.advert.task;

public class AdRequestFactory {

    public static AdRequest createRequest(
            final VideoInfo videoInfo, 
            final AdPosition adPosition, 
            final AdFilter adFilter, 
            final String appVer, 
            final String dId, 
            boolean isAuthenticationRequired, 
            int adIdx, 
            final String tags) {

        // videoInfo is read at once, so a null one throws NullPointerException; its getTrackers
        // value is not copied.
        return new AdvertisementConfig(
                videoInfo.isContinuous(), videoInfo.isR18(), videoInfo.isAdultRatingNG(), 
                videoInfo.isPremium(), isAuthenticationRequired, videoInfo.getZoneId(), videoInfo.getVideoId(), 
                videoInfo.getVideoDuration(), videoInfo.getGender(), videoInfo.getAge(), 
                videoInfo.getChannelId(), adFilter, tags, videoInfo.getWatchTrackId(), dId, appVer, 
                adPosition, adIdx);
    }

}
