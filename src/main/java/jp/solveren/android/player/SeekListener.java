/*
 * Callback that receives a seek position as an int.
 */
package jp.solveren.android.player;

public interface SeekListener {
    void onSeek(int millis);
}
