/*
 * Start and stop notifications, raised by VideoPlayer on play, pause, stop, release, completion
 * and error.
 */
package jp.solveren.android.player;

public interface TransportListener {
    void onStart();

    void onStop();
}
