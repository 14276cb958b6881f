/*
 * Callable that, when run, has the owning PremiumDialogClient's DialogNotifier show the premium
 * dialog for the member response and screen type captured at construction; any failure surfaces as
 * an ApiException thrown from call.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Callable;

import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

class PremiumDialogTask implements Callable<Void> {

    final PremiumDialogClient owner;
    final SimpleResponseInfo member;
    final PlayerScreenType security;

    PremiumDialogTask(PremiumDialogClient owner, SimpleResponseInfo member, PlayerScreenType security) {
        this.owner = owner;
        this.member = member;
        this.security = security;
    }

    public Void call() {
        return owner.dialogs.showPremiumDialog(member, security);
    }
}
