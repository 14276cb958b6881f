/*
 * Read-only view of a thumbnail video detail: its id and key.
 */
package jp.solveren.android.boqz.video.watch;

public interface ThumbWatchDetail {

    String getVideoId();

    String getKey();
}
