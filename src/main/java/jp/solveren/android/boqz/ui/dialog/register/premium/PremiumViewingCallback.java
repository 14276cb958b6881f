/*
 * Receives the Future of the viewing report sent by PremiumRegisterDialog.fetchData and waits on
 * it with get. Success is logged at info level. An interruption or a failed task is logged only at
 * debug level and never reaches the dialog.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;

class PremiumViewingCallback implements a_2 {
    final PremiumRegisterDialog dialog;

    PremiumViewingCallback(PremiumRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(Future future) {
        try {
            future.get();
            Logger.info(PremiumRegisterDialog.TAG7, "send premium dialog viewing");
        } catch (InterruptedException e) {
            Logger.debug(PremiumRegisterDialog.TAG7, "interrupted");
        } catch (ExecutionException e) {
            Logger.debug(PremiumRegisterDialog.TAG7, "execution exception");
        }
    }
}
