/*
 * Callback handed a PlayInfoResponse through onMessage each time one arrives.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.e.play.PlayInfoResponse;

public interface MessageListener {
    void onMessage(PlayInfoResponse message);
}
