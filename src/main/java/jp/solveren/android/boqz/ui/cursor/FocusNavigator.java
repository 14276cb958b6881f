/*
 * Turns D-pad key codes into focus moves. handleKey maps the key to a View focus direction, asks
 * the given view for the next focusable view in that direction and requests focus on it. It
 * returns true only when focus was requested; non-arrow keys, a null view or no view in that
 * direction give false.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.view.KeyEvent;
import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * 方向キーによるフォーカス移動を提供する
 */
public class FocusNavigator {

    private static final String TAG = FocusNavigator.class.getSimpleName();

    /**
     * Only the four D-pad arrows map to a direction; the center key and all other keys give null.
     */
    private Integer directionForKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
        }

        return null;
    }
    private boolean moveFocus(View v, int direction) {
        if (v == null) return false;

        View focusedView = v.focusSearch(direction);
        // フォーカスが取れなければ中断
        if (focusedView == null) return false;

        Logger.info(TAG, "focus changed");
        focusedView.requestFocus();

        return true;
    }

    public boolean handleKey(View v, int keyCode) {
        Logger.info(TAG, "onKey " + keyCode);

        Integer direction = directionForKey(keyCode);

        if (direction == null) return false;

        return moveFocus(v, direction);
    }
}
