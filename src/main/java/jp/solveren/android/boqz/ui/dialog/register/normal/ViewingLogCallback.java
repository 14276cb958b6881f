/*
 * Receives the Future of the viewing report sent by NormalRegisterDialog.fetchData and waits on it
 * with get. Success is logged at info level. An interruption or a failed task is logged only at
 * debug level and never reaches the dialog.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;

class ViewingLogCallback implements a_2 {
    final NormalRegisterDialog dialog;

    ViewingLogCallback(NormalRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(Future future) {
        try {
            future.get();
            Logger.info(NormalRegisterDialog.TAG6, "send register dialog viewing");
        } catch (InterruptedException e) {
            Logger.debug(NormalRegisterDialog.TAG6, "interrupted");
        } catch (ExecutionException e) {
            Logger.debug(NormalRegisterDialog.TAG6, "execution exception");
        }
    }
}
