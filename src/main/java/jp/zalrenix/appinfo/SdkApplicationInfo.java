package jp.zalrenix.appinfo;

import java.io.Serializable;

/**
 * App promoted on the player: title, icon URL and store URL, as read by AppInfoParser.
 */
public class SdkApplicationInfo implements Serializable {

    private final String title;
    private final String thumbnailUrl;
    private final String googlePlayUrl;

    public SdkApplicationInfo(String title, String thumbnailUrl, String googlePlayUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.googlePlayUrl = googlePlayUrl;
    }
}
