/*
 * Read-only view of the values sent when asking the ad server for a video ad, which
 * AdRequestParams turns into query parameters. The has methods tell which optional values are
 * present, and gender, age, channel ID, tags and dId are sent only when their check returns true.
 */
package jp.a.a.a.login.advert.task;

public interface AdRequest {

    boolean isContinuous();

    /**
     * R18
     */
    boolean isR18();

    /**
     * 成人向けコンテンツを含む動画か
     */
    boolean isAdultRatingNG();

    /**
     * プレミアム会員の閲覧有無
     */
    boolean isPremium();

    /**
     * ログイン判定
     */
    boolean isAuthenticationRequired();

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
     * 視聴オプション
     */
    AdFilter getSkipType();

    /**
     * コンテンツとタグの相関情報
     */
    String getTags();

    /**
     * 視聴ID
     */
    String getWatchTrackId();

    /**
     * dアカウントID
     */
    String getDId();

    /**
     * アプリバージョン（文字型）
     */
    String getAppVer();

    /**
     * 動画広告挿入位置
     */
    AdPosition getLinearType();

    /**
     * 広告再生回数
     */
    int getAdIdx();

    /**
     * Checked before getGender, since AdRequestParams calls getGender().getCode() only when this
     * is true.
     */
    boolean hasGender();

    boolean hasAge();

    boolean hasTags();

    boolean hasChannelId();

    boolean hasDId();

}
