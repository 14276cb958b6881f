/*
 * Injects a key event through Instrumentation on an AsyncTask worker, because sendKeySync may not
 * run on the main thread.
 */
package jp.solveren.android.boqz.input;

import android.app.Instrumentation;
import android.os.AsyncTask;
import android.view.KeyEvent;

import jp.talrolor.client.lib.common.util.Logger;

final class KeyInjectTask extends AsyncTask<KeyEvent, Void, Void> {
    @Override
    protected Void doInBackground(final KeyEvent... keyEvents) {
        try {
            Instrumentation inst = new Instrumentation();
            // Only the first event is sent, and a SecurityException from this call is logged and
            // dropped.
            inst.sendKeySync(keyEvents[0]);
        } catch (SecurityException e) {
            Logger.info(KeyInjector.TAG, "already not active");
        }
        return null;
    }
}
