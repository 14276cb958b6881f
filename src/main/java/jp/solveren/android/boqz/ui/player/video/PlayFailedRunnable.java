/*
 * Runs when media playback fails and picks between retrying and giving up. While the fragment's
 * result deferred is still pending and the video source reports a quality, that quality becomes
 * the fragment's quality limit and the deferred is rejected with the error code. Otherwise the
 * error dialog is shown.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.player.quality.QualityProvider;
import jp.solveren.android.boqz.player.quality.VideoQuality;

import jp.talrolor.client.lib.common.util.Logger;

class PlayFailedRunnable implements Runnable {

    final VideoPlayerFragment owner;
    final ErrorCode item;

    PlayFailedRunnable(VideoPlayerFragment owner, ErrorCode item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        Logger.info(VideoPlayerFragment.TAG, "Media Player Play Failed");
        // 結果待ちの間は取得できた画質で再生し直す
        if (owner.resultDeferred.isPending()) {
            // Assumes videoSource implements QualityProvider; any other source type throws
            // ClassCastException.
            QualityProvider provider = (QualityProvider) owner.videoSource;
            VideoQuality videoQuality = provider.getQuality();
            if (videoQuality != null) {
                owner.videoQualityLimit = videoQuality;
                owner.resultDeferred.reject(new Exception(item.getCode()));
            } else {
                owner.showErrorDialog(item);
            }
        } else {
            owner.showErrorDialog(item);
        }
        // Runs on every branch, so the view is re-enabled whether a retry or a dialog follows.
        owner.getView().setEnabled(true);
    }
}
