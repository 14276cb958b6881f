/*
 * Failure handler for the premium registration flow. Instead of the registration dialog, it shows
 * an OK-only CommonDialog with the register_dialog_error text. The dialog is stored in the
 * fragment's errorDialog so releaseSession can dismiss it, and its dismiss listener removes the
 * current item.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.FailCallback;

class PremiumRejectFailCallback implements FailCallback {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * コンストラクタ
     *
     * @param owner LivePlayerFragment
     */
    PremiumRejectFailCallback(LivePlayerFragment owner) {
        this.owner = owner;
    }

    /**
     * プレミアム会員登録ダイアログの取得に失敗した場合、
     * エラーダイアログを表示する.
     *
     * @param throwable Throwable
     */
    public void showPremiumRejectDialog(Throwable throwable) {
        Logger.debug(LivePlayerFragment.TAG, "create LiveRejectPremiumRegisterDialog");
        CommonDialog dialog = new CommonDialog(
                this.owner.getAppContext(),
                ButtonType.OK,
                null,
                this.owner.getString(R.string.register_dialog_error),
                null,
                null,
                new PremiumRejectDismissListener(this)
        );
        this.owner.errorDialog = dialog;
        dialog.show();
    }

    @Override
    public void onFail(Object source) {
        // The rejection value must be a Throwable for this cast, and its content does not appear
        // in the dialog.
        this.showPremiumRejectDialog((Throwable)source);
    }

}
