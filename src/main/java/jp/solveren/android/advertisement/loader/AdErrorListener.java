/*
 * Handles a media player error during an ad by resetting the player. When a current ad exists, it
 * also reports UNDEFINED_ERROR and advances the loader; with no current ad, only the reset
 * happens.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

import jp.calnono.model.VastErrorCode;
import jp.talrolor.client.lib.common.util.Logger;

class AdErrorListener implements MediaPlayer.OnErrorListener {

    final VastPlayer player;

    AdErrorListener(VastPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.resetMediaPlayer();

        // エラーを通知するURLを取得して呼び出す
        if (player.adController.getCurrentAd() != null) {
            // For VastAdImpl, getClickUrls returns the parsed errorUrls list.
            player.eventTracker.sendErrorUrls(
                    player.adController.getCurrentAd().getClickUrls(),
                    player.currentAdUrl,
                    VastErrorCode.UNDEFINED_ERROR
            );
            player.adController.onAdvertisementCompleted();
        }

        Logger.debug(VastPlayer.logTag,
                "calnoNoPlayer.setOnErrorListener: called onError");

        // Returning true marks the error as handled, so Android's MediaPlayer does not also call
        // the completion listener.
        return true;
    }
}
