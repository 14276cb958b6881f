/*
 * A marker type that adds no methods to PlayerEventListener for the video player.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.player.PlayerEventListener;

public interface VideoPlayerCallbacks extends PlayerEventListener {
}
