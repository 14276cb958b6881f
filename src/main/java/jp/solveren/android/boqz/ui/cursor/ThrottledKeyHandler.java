/*
 * Applies ThrottleGate to key events with a 200 ms default. Key-up always passes and resets the
 * gate, so the next key-down passes at once.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.view.KeyEvent;

/**
 * キー入力のスロットル処理を提供する
 * 一定間隔以下の処理を除外する
 */
public class ThrottledKeyHandler extends ThrottleGate {
    public ThrottledKeyHandler() {
        super(200);
    }

    public ThrottledKeyHandler(int intervalMs) {
        super(intervalMs);
    }

    // キーの連打を制限して通すならtrue
    public boolean handleKeyEvent(KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_UP) {
            reset();
            return true;
        }

        return tryPass();
    }
}
