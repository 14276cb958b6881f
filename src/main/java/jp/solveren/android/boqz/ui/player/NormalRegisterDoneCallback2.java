/*
 * Finishes the non-member trial setup in PlayerLoginManager. Once the normal register dialog is
 * ready, it stores that dialog on the manager and resolves the caller's deferred with the trial
 * introduction dialog created earlier in startNonmemberRegistration.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialIntroductionDialog;
import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;

import org.jdeferred.DoneCallback;

class NormalRegisterDoneCallback2 implements DoneCallback<NormalRegisterDialog> {

    private final PlayerLoginManager owner;
    private final BoqzDeferredObject deferred;
    private final TrialIntroductionDialog dialog;

    NormalRegisterDoneCallback2(PlayerLoginManager owner, BoqzDeferredObject deferred, TrialIntroductionDialog dialog) {
        this.owner = owner;
        this.deferred = deferred;
        this.dialog = dialog;
    }

    @Override
    public void onDone(NormalRegisterDialog normalRegisterDialog) {
        // This is stored before resolving, so any code that reacts to the resolution, such as
        // showNormalRegisterDialog, finds registerDialog already set.
        owner.registerDialog = normalRegisterDialog;
        deferred.resolve(dialog);
    }
}
