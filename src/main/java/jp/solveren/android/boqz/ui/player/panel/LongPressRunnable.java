/*
 * Delayed task behind long presses on play list buttons. When it runs while the press is still
 * held, it reports a long click and marks the key as consumed.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * 長押しされたと判断するためのランナブル。
 */
class LongPressRunnable implements Runnable {

    final PlayListKeyListener keyListener;
    final View view;

    LongPressRunnable(PlayListKeyListener keyListener, View view) {
        this.keyListener = keyListener;
        this.view = view;
    }

    @Override
    public void run() {
        // Fire only if this button still has focus and blockFocus is still set. A key-up clears
        // blockFocus and cancels this task, so a short press never gets here.
        if (view.isFocused()) {
            if (keyListener.layout.blockFocus) {
                if (keyListener.layout.focusListener != null) {
                    // Set before notifying, so the key-up that follows sees blockKeys and does not
                    // also report a normal click.
                    keyListener.layout.blockKeys = true;
                    Logger.info(FocusablePlayListLayout.TAG, "click long" + keyListener.position);
                    keyListener.layout.focusListener.onItemLongClick(keyListener.position);
                }
            }
        }
    }

}
