/*
 * Player action listener that also receives a confirm callback with no arguments.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.ui.player.PlayerActionListener;

public interface LiveConfirmListener extends PlayerActionListener {

    public void onConfirm();

}
