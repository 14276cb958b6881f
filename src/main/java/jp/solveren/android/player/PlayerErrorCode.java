/*
 * Error codes carried by PlayerException; STREAM_IS_NULL is the only one.
 */
package jp.solveren.android.player;

public enum PlayerErrorCode {
    STREAM_IS_NULL,
}
