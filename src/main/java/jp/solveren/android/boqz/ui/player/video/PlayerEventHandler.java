/*
 * Receives the player's lifecycle callbacks and applies them to the video fragment, whose fields
 * it reads and writes directly. Session info sets the seek duration and reveals the player.
 * onPlayerStop enters player mode, counts plays for members and may show a registration notice.
 * onPlayerComplete starts a timer whose first tick re-enables the controls. onPlayerStart marks
 * the watch time as finished and then either restarts from the beginning or re-registers the
 * listeners.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.setting.repeat.RepeatSetting;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.player.MediaErrorInfo;
import jp.solveren.android.player.PlayerCallback;

class PlayerEventHandler implements PlayerCallback {
    final VideoPlayerFragment player;

    PlayerEventHandler(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onPlayerStart() {
        // This is marked before the repeat check, so a report sent later carries the finished flag
        // even when playback loops.
        player.watchTimeReporter.markFinished();
        // Repeat play seeks back to the beginning instead of stopping.
        if (((RepeatSetting) player.getCommentSettings()).isRepeatPlay()) {
            // wasPlaying makes onPlayerComplete start a new session when it runs.
            player.wasPlaying = true;
            player.setVideoMode(0);
        } else {
            player.setupListeners();
        }
    }

    @Override
    public void onPlayerSizeChanged(int width, int height) {
    }

    @Override
    public void onPlayerMessage(String message) {
        player.showMessage(message);
    }

    @Override
    public void onPlayerInfo(SessionInfo session) {
        // Only ThreadData sessions are handled; any other info, or null, leaves the player
        // unchanged.
        if (session != null && session instanceof ThreadData) {
            player.playerSession = (ThreadData) session;
            player.controlPanelContainer.showMessage(player.playerSession);
            // getId is scaled by 1000 into the controller's millisecond duration: a value of 90
            // gives 90000.
            int duration = (int) (((ThreadData) player.playerSession).getId() * 1000);
            player.levelSeekController.setDuration(duration);
            player.fadeOutLoadingOverlay();
            player.restoreCommentMode();
        }
    }

    @Override
    public boolean onPlayerError(MediaErrorInfo error) {
        player.onMediaPlayerError(error.getWhat(), error.getExtra());
        // Always returns true after forwarding the what and extra codes to the fragment.
        return true;
    }

    @Override
    public void onPlayerStop() {
        Logger.info(VideoPlayerFragment.TAG, "onPrepared");

        player.enterPlayerMode();
        // Members always count the play, and may get the premium notice when the panel is hidden.
        // Non-members with a hidden panel instead read a stored boolean keyed by
        // R.string.isForceNonmemberBooting.
        if (player.isMember) {
            // The play is counted before the check, so the check sees this play too.
            player.playCountTracker.incrementPlayCount();
            if (!player.controlPanelContainer.isPanelShowing() &&
                    player.playCountTracker.shouldNotifyPremium(player.getPlayerSettings().getSession())) {
                player.showRegisterIntroduction();
            }
        } else if (!player.controlPanelContainer.isPanelShowing()) {
            // The request is asynchronous: a false result or a failure shows the trial
            // registration notice, and a true result shows nothing.
            new StorageExecutorProxy().getFactory()
                    .createBooleanRequest(R.string.isForceNonmemberBooting)
                    .done(new PrepareDoneCallback(this))
                    .fail(new PrepareFailCallback(this));
        }

        // Resumes in every branch, without waiting for the async call above. The overlay timer then
        // keeps the panel's position up to date, as in the live player.
        player.resumePlayback();
        player.restartOverlayTimer();
    }

    @Override
    public void onPlayerComplete() {
        Logger.info(VideoPlayerFragment.TAG, "onSeekComplete");
        // A new timer is made for each completion; its first tick clears suspended, re-enables the
        // controls and stops the timer.
        RepeatTimer timer = new RepeatTimer(1000);
        timer.setListener(new SeekCompleteCallback(this, timer));
        timer.start();
        player.statusView.hide(true);

        // wasPlaying, which onPlayerStart sets when repeat play is on, decides whether a new
        // session starts.
        if (player.wasPlaying) {
            player.startSession();
        }
    }
}
