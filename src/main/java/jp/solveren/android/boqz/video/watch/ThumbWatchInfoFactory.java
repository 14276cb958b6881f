/*
 * Parses a thumb_watch response body with StreamInfoParser. It then copies the url, both threads,
 * level and post key reason into a ThumbWatchInfo together with the given cookie, which may be
 * null.
 */
package jp.solveren.android.boqz.video.watch;

import jp.a.a.a.a.l.b.watchinfo.StreamInfo;
import jp.a.a.a.a.l.b.watchinfo.StreamInfoParser;

import org.apache.http.cookie.Cookie;

public class ThumbWatchInfoFactory {

    public StreamInfo create(String content, Cookie cookie) {
        StreamInfo streamInfo = new StreamInfoParser().parse(content);
        return new ThumbWatchInfo(streamInfo.getUrl(), streamInfo.getMainThread(),
                streamInfo.getSubThread(), streamInfo.getLevel(),
                cookie, streamInfo.getPostKeyReason());
    }
}
