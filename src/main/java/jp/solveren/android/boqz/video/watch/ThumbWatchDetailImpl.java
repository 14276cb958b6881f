/*
 * Holds the fields ThumbWatchDetailParser reads from the thumb_watch JSON. Nothing reassigns them
 * after construction, and only videoId and key are readable through getters.
 */
package jp.solveren.android.boqz.video.watch;

import jp.ixvito.client.sdk.core.video.detail.VideoFormat;

import org.apache.commons.lang.Validate;

public class ThumbWatchDetailImpl implements ThumbWatchDetail {

    private String videoId;
    private String videoTitle;
    private String key;
    private String description;
    private String thumbnail;
    /**
     * The only field that may hold null.
     */
    private VideoFormat movieType;
    private String language;
    private String category;
    private String categoryGroup;

    public ThumbWatchDetailImpl(String videoId, String videoTitle, String key,
            String description, String thumbnail, VideoFormat movieType, String language,
            String category, String categoryGroup) {
        // Every argument except movieType goes through Validate.notNull. movieType is stored as given.
        Validate.notNull((Object) videoId);
        Validate.notNull((Object) videoTitle);
        Validate.notNull((Object) key);
        Validate.notNull((Object) description);
        Validate.notNull((Object) thumbnail);
        Validate.notNull((Object) language);
        Validate.notNull((Object) category);
        Validate.notNull((Object) categoryGroup);
        // Every check runs before any assignment. A null argument makes Validate.notNull throw
        // IllegalArgumentException before any field is set.
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.key = key;
        this.description = description;
        this.thumbnail = thumbnail;
        this.movieType = movieType;
        this.language = language;
        this.category = category;
        this.categoryGroup = categoryGroup;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getKey() {
        return key;
    }
}
