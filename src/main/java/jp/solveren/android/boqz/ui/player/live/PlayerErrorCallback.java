/*
 * Converts a player error code into a device error code tagged with detail "LP" and reports it to
 * the fragment's onPlayerStatus.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.player.PlayerErrorCode;
import jp.solveren.android.player.PlayerErrorListener2;

class PlayerErrorCallback implements PlayerErrorListener2 {
    final LivePlayerFragment owner;

    PlayerErrorCallback(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerError(PlayerErrorCode code) {
        ErrorCode errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_UNKOWN;
        // Only STREAM_IS_NULL has its own code; every other value falls back to the unknown-error
        // code.
        switch(code) {
            case STREAM_IS_NULL:
                errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STREAM_IS_NULL;
                break;
        }
        errorCode.setDetail("LP");
        owner.onPlayerStatus(errorCode);
    }
}
