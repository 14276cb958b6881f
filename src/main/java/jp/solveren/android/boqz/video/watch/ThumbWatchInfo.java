/*
 * Stream info from the thumbnail play call, extended with the nicohistory cookie taken from the
 * same request.
 */
package jp.solveren.android.boqz.video.watch;

import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.l.b.watchinfo.DefaultStreamInfo;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;

import org.apache.http.cookie.Cookie;

/**
 * サムネイル再生APIから得られた情報を表す.
 *
 */
public class ThumbWatchInfo extends DefaultStreamInfo {

    private final Cookie cookie;

    public ThumbWatchInfo(String url, CommentThread mainThread, CommentThread subThread,
            int level, Cookie cookie, ThreadType postReason) {
        // The fifth argument is fixed to false and the last to null for every thumbnail stream;
        // DefaultStreamInfo defines what they control.
        super(url, mainThread, subThread, level, false, postReason, null);
        this.cookie = cookie;
    }

    @Override
    public boolean isAvailable() {
        // Always false for this type, whatever the parsed content held.
        return false;
    }

    /**
     * サムネイル再生APIで得たnicohistory cookie
     * @return nicohistory cookie. 無い場合はnull
     */
    public Cookie getCookie() {
        return cookie;
    }
}
