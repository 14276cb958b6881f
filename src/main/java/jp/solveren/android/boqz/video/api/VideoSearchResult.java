/*
 * Typed container for a parsed selected-video list: publish and expiry times, query and sort
 * names, match count and the video items.
 */
package jp.solveren.android.boqz.video.api;

import java.util.Date;
import java.util.List;

import jp.solveren.android.app.api.xml.VideoInfoBase;

public class VideoSearchResult extends VideoInfoBase {
    public VideoSearchResult(Date publishTime, Date expireTime, String queryName, String sortName, int matchCount, List videos) {
        super(publishTime, expireTime, queryName, sortName, matchCount, videos);
    }
}
