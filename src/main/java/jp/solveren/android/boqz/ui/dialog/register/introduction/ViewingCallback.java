/*
 * Completion handler passed to PremiumDialogClient. It waits on the result future and logs either
 * success or the kind of failure.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;

class ViewingCallback implements a_2 {
    final IntroductionDialog dialog;

    ViewingCallback(IntroductionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(Future future) {
        try {
            // get() blocks until the future completes and its value is discarded. Interruption and
            // execution failures are only logged at debug level; an unchecked
            // CancellationException is not caught here.
            future.get();
            Logger.info(IntroductionDialog.TAG, "send introduction dialog viewing");
        } catch (InterruptedException exception) {
            Logger.debug(IntroductionDialog.TAG, "interrupted");
        } catch (ExecutionException exception) {
            Logger.debug(IntroductionDialog.TAG, "execution exception");
        }
    }
}
