/*
 * Routes the action button's key events. Key-down goes to the view's handleKey and its result is
 * returned; Back key-up closes the view and consumes the event; every other event is left
 * unconsumed.
 */
package jp.solveren.android.boqz.ui.player.notify;

import android.view.KeyEvent;
import android.view.View;

class IntroductionKeyListener implements View.OnKeyListener {

    final RegisterIntroductionNotifyView view;

    IntroductionKeyListener(RegisterIntroductionNotifyView view) {
        this.view = view;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            result = this.view.handleKey(keyCode);
        } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            this.view.close();
        } else {
            result = false;
        }
        return result;
    }
}
