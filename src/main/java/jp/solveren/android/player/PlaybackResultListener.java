/*
 * Callback that receives a CommentPostError result.
 */
package jp.solveren.android.player;

public interface PlaybackResultListener {
    void onResult(CommentPostError error);
}
