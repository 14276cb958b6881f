/*
 * Player controller that can seek with an optional start and report whether a seek is still
 * underway.
 */
package jp.solveren.android.boqz.ui.player.video.seekable;

import jp.solveren.android.player.PlayerController;

public interface SeekablePlayer extends PlayerController {
    void seekAndMaybeStart(int msec, boolean start);

    boolean isSeeking();
}
