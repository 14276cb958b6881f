package jp.solveren.android.boqz.video.watch;

import jp.ixvito.client.sdk.core.video.detail.VideoFormat;

import org.a.a.a.q;

/**
 * Only videoId and key are reachable through ThumbWatchDetail. The other fields are stored only.
 */
public class ThumbWatchDetailImpl implements ThumbWatchDetail {

    private String videoId;
    private String videoTitle;
    private String key;
    private String description;
    private String thumbnail;
    private VideoFormat movieType;
    private String language;
    private String category;
    private String categoryGroup;

    public ThumbWatchDetailImpl(String videoId, String videoTitle, String key,
            String description, String thumbnail, VideoFormat movieType, String language,
            String category, String categoryGroup) {
        // Every argument except movieType goes through q.a. movieType is stored as given.
        q.a((Object) videoId);
        q.a((Object) videoTitle);
        q.a((Object) key);
        q.a((Object) description);
        q.a((Object) thumbnail);
        q.a((Object) language);
        q.a((Object) category);
        q.a((Object) categoryGroup);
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
