/*
 * Adds no members to PlayerEventListener and only names a separate type.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.ui.player.PlayerEventListener;

public interface LiveDialogListener extends PlayerEventListener {
}
