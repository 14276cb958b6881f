/*
 * Key handler for one play list button. It tells a click from a long press using flags shared on
 * the layout, dims the button while it is pressed, and wraps focus or rotates the list at either
 * end.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

/**
 * 再生リスト項目のボタンに付与される、キーイベントリスナー。
 */
class PlayListKeyListener implements View.OnKeyListener {

    /**
     * The layout's blockFocus and blockKeys flags are shared by every button's listener and by
     * LongPressRunnable.
     */
    final FocusablePlayListLayout layout;
    /**
     * Fixed index of this button in the layout's items.
     */
    final int position;
    /**
     * Created on the first press and reused after that.
     */
    private Handler longPressHandler;

    PlayListKeyListener(FocusablePlayListLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public boolean onKey(final View view, int keyCode, KeyEvent keyEvent) {
        boolean performed = false;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Key repeat sends more DOWN events while the key is held. The flag is already set
                // then, so only one long-press timer is queued for each press.
                if (!layout.blockFocus) {
                    layout.blockFocus = true;
                    if (longPressHandler == null) {
                        longPressHandler = new Handler();
                    }
                    // If the key is still held 2000 ms later, LongPressRunnable reports a long
                    // click.
                    longPressHandler.postDelayed(new LongPressRunnable(this, view), 2000L);
                }
            } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // Report a click only if the press began here (blockFocus) and no long press has
                // fired (blockKeys). This check has to come before the flags are cleared below.
                if (!layout.blockKeys && layout.blockFocus) {
                    if (layout.focusListener != null) {
                        Logger.info(FocusablePlayListLayout.TAG, "click" + position);
                        SoundManager.getInstance().play(SoundEffect.SE_OK);
                        layout.focusListener.onItemClick(position);
                    }
                }
            }
        }

        // Any key-up ends the press: it restores full opacity, cancels a pending long-press timer
        // and clears both flags.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            view.setAlpha(1.0F);
            if (longPressHandler != null) {
                // A null token removes every pending callback and message of this handler.
                longPressHandler.removeCallbacksAndMessages(null);
            }
            layout.blockFocus = false;
            layout.blockKeys = false;
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.info(FocusablePlayListLayout.TAG, "focusedIndex" + layout.focusedIndex);
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Half opacity shows the centre or Enter key being pressed. Any other key restores
                // full opacity.
                view.setAlpha(0.5F);
            } else {
                view.setAlpha(1.0F);
            }
            // Wrapping is skipped while the list is animating, and the key is not consumed.
            if (!layout.isAnimating()) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && position == 0) {
                    performed = true;
                    // With four or fewer items, focus just jumps to the other end. For example,
                    // LEFT at index 0 of 3 items focuses index 2. With more items, the list
                    // rotates and slides 400 in the direction of travel instead.
                    if (layout.items.size() <= 4) {
                        SoundManager.getInstance().play(SoundEffect.SE_SLIDELIST_MOVE);
                        layout.getViewAt(layout.items.size() - 1).requestFocus();
                    } else {
                        layout.rotateBack();
                        layout.slideItems(400.0F);
                    }
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && position == layout.items.size() - 1) {
                    // RIGHT at the last index, for example index 5 of 6 items, rotates forward and
                    // slides -400. With four or fewer items, focus jumps to index 0.
                    performed = true;
                    if (layout.items.size() <= 4) {
                        SoundManager.getInstance().play(SoundEffect.SE_SLIDELIST_MOVE);
                        layout.getViewAt(0).requestFocus();
                    } else {
                        layout.rotateForward();
                        layout.slideItems(-400.0F);
                    }
                }
            }
        }
        // True only for the wrap and rotate cases, so the system's own focus search does not also
        // move focus.
        return performed;
    }

}
