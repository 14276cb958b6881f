/*
 * A touch listener that reports every event as handled, so the view it is attached to swallows all
 * touches.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    // タッチイベントをすべて消費する
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
