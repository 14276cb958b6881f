/*
 * Cancel handler for the normal registration dialog that chooses where to return from the
 * manager's state: the introduction dialog when one is held, otherwise the non-member boot flow.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.DialogInterface;

class NormalRegisterCancelListener implements DialogInterface.OnCancelListener {
        final NormalRegisterDoneCallback parent;

        NormalRegisterCancelListener(NormalRegisterDoneCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (parent.loginController.introductionDialog != null) {
                // 説明ダイアログがある場合は説明画面に戻る
                parent.loginController.showIntroductionDialog();
            } else {
                parent.loginController.showNonmemberBooting();
            }
        }
    }
