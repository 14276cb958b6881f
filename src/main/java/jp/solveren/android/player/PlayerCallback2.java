/*
 * Callback contract for messages, header parameters and an open, closed, reset and active state.
 */
package jp.solveren.android.player;

import java.util.Map;

public interface PlayerCallback2 {
    void onMessage(String action);

    void onParams(Map params);

    boolean isActive();

    void open();

    void close();

    void reset();
}
