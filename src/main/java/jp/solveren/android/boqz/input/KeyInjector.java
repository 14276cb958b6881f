/*
 * Starts one key injection asynchronously; sendKey returns before the event is delivered.
 */
package jp.solveren.android.boqz.input;

import android.view.KeyEvent;

public class KeyInjector {
    static final String TAG = KeyInjector.class.getSimpleName();

    public static void sendKey(final KeyEvent keyEvent) {
        new KeyInjectTask().execute(keyEvent);
    }
}
