/*
 * Result handler of the player error dialog from handleNetworkState. shouldClose holds
 * shouldRetry's result: true removes the current item, and false, which only
 * BOQZ_ERROR_WEBAPI_STREAM_NOT_FOUND produces, moves to the next item. The error code passed in is
 * not consulted.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.ui.dialog.DialogCallback;

class SettingsErrorListener implements DialogCallback {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * 閉じるフラグ
     */
    final boolean shouldClose;

    /**
     * コンストラクタ
     *
     * @param owner LivePlayerFragment
     * @param shouldClose 閉じるフラグ
     */
    SettingsErrorListener(LivePlayerFragment owner, boolean shouldClose) {
        this.owner = owner;
        this.shouldClose = shouldClose;
    }

    @Override
    public void onResult(ErrorCode status) {
        if( this.shouldClose ) {
            this.owner.removeCurrentItem();

        } else {
            this.owner.moveToNextItem();
        }
    }

}
