/*
 * Callable that, when run, has the owning PremiumDialogClient's DialogNotifier show the register
 * dialog for the nonmember info and screen type captured at construction; any ApiException
 * propagates out of call.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Callable;

import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

class RegisterDialogTask implements Callable<Void> {

    final PremiumDialogClient owner;
    final ErrorInfo nonmember;
    final PlayerScreenType security;

    RegisterDialogTask(PremiumDialogClient owner, ErrorInfo nonmember, PlayerScreenType security) {
        this.owner = owner;
        this.nonmember = nonmember;
        this.security = security;
    }

    public Void call() {
        return owner.dialogs.showRegisterDialog(nonmember, security);
    }
}
