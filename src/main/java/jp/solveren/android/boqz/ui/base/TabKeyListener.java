/*
 * Key handler that makes focus wrap around the tab row: left on the first item moves to the last,
 * and right on the last moves to the first. Other keys return false, so default focus handling
 * applies.
 */
package jp.solveren.android.boqz.ui.base;

import android.view.KeyEvent;
import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class TabKeyListener implements View.OnKeyListener {
    final TabView tabView;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabView.getItems().get(0) == v && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // When the throttle refuses, the key is still consumed, so focus does not move at
                // all. setThrottle must have been called before any key reaches here.
                if (!tabView.throttle.tryPass()) return true;
                SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                ((TabItem) tabView.getItems().get(tabView.getItems().size() - 1)).requestFocus();
                return true;
            }
            if (tabView.getItems().get(tabView.getItems().size() - 1) == v && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (!tabView.throttle.tryPass()) return true;
                SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                ((TabItem) tabView.getItems().get(0)).requestFocus();
                return true;
            }
        }


        return false;
    }

    TabKeyListener(TabView tabView) {
        this.tabView = tabView;
    }
}
