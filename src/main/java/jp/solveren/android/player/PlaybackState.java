/*
 * Mutable holder for a player's completed flag and count, which start at false and zero.
 */
package jp.solveren.android.player;

class PlaybackState {
    final VideoPlayer2 player;
    boolean completed;
    int count;

    PlaybackState(
            VideoPlayer2 player) {
        this.player = player;
        completed = false;
        count = 0;
    }
}
