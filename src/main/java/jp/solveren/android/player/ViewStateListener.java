/*
 * Told of visibility changes and of video state changes carried as a Command.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.e.command.Command;

public interface ViewStateListener {
    void onVisibilityChanged(boolean isVisible);

    void onVideoStateChanged(Command command);
}
