/*
 * Per-video values that AdRequestFactory copies into an AdRequest, plus the video's tracking URL
 * lists; getTrackers is the one member the factory does not read.
 */
package jp.a.a.a.login.advert.task;

public interface VideoInfo {

    boolean isContinuous();

    boolean isR18();

    boolean isAdultRatingNG();

    /**
     * プレミアム会員の閲覧有無
     */
    boolean isPremium();

    /**
     * ゾーンID
     */
    int getZoneId();

    /**
     * 動画ID
     */
    String getVideoId();

    /**
     * 動画の再生時間
     */
    int getVideoDuration();

    /**
     * 性別
     */
    Gender getGender();

    /**
     * 年齢
     */
    int getAge();

    /**
     * チャンネルID
     */
    String getChannelId();

    /**
     * 視聴履歴ID
     */
    String getWatchTrackId();
    
    /**
     * イベントトラッキングURL一覧
     */
    AdTrackers getTrackers();

}
