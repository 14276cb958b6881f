/*
 * Actions that VideoPlayerController asks its state machine to accept or refuse.
 */
package jp.solveren.android.player;

public enum PlayerAction {
    START,
    IS_PLAYING,
    GET_CURRENT_POSITION,
    PAUSE,
    SEEK_TO,
    COMPLETE,
}
