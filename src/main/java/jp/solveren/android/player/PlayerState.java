/*
 * Player lifecycle states, each holding an integer code equal to its declaration order.
 */
package jp.solveren.android.player;

public enum PlayerState {
    IDLE(0),
    PREPARING(1),
    PREPARED(2),
    STARTED(3),
    ERROR(4),
    RELEASED(5);

    private int code;

    private PlayerState(int code) {
        this.code = code;
    }
}
