/*
 * Contract for showing three dialogs asynchronously: premium for a member, and introduction and
 * register for a nonmember. Each takes a screen type and a callback, and each returns a Future.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Future;

import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

import org.b.a.a.a_2;

public interface PremiumDialogApi {

    Future showPremiumDialog(a_2 callback,
            SimpleResponseInfo member, PlayerScreenType security);

    Future showIntroductionDialog(a_2 callback,
            ErrorInfo nonmember, PlayerScreenType security);

    Future showRegisterDialog(a_2 callback,
            ErrorInfo nonmember, PlayerScreenType security);

}
