/*
 * Contract for the thumbnail play call and its JSON detail lookup.
 */
package jp.solveren.android.boqz.video.watch;

public interface ThumbWatchApi {

    ThumbWatchInfo getThumbWatchInfo(String videoId, String k, int eco);

    ThumbWatchDetail getThumbWatchDetail(String videoId);
}
