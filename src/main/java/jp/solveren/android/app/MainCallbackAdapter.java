/*
 * Adapts KeyEventListener callbacks into key events on the activity. A press is forwarded as
 * ACTION_DOWN and a release as ACTION_UP, each with the same key code unchanged.
 */
package jp.solveren.android.app;

import android.view.KeyEvent;

import jp.solveren.android.boqz.input.KeyEventListener;

class MainCallbackAdapter implements KeyEventListener {
    final MainActivity activity;

    MainCallbackAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(int keyCode) {
        activity.sendKeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    }

    @Override
    public void onKeyReleased(int keyCode) {
        activity.sendKeyEvent(KeyEvent.ACTION_UP, keyCode);
    }
}
