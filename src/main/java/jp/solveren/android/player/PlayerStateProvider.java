/*
 * Reports whether playback is active and what the current position is.
 */
package jp.solveren.android.player;

public interface PlayerStateProvider {
    boolean isPlaying();
    int getPosition();
}
