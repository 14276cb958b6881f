/*
 * Receives player and stream callbacks and turns them into actions on the owning
 * LivePlayerFragment. Several events rerun owner.startPrepareTask: stream ready, changed or
 * paused, and program info that is not playable. Other events update the comment panel, enter
 * player mode and start playback, or show dialogs. The dialog field guards onPlayerStart, which
 * builds its end dialog only while no earlier one is stored. The reload dialog from onStreamResume
 * is not stored there, so it never blocks that path.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.e.command.CommentPosition;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.live.LiveInfo;
import jp.solveren.android.boqz.setting.basic.BasicSettingContract;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.player.MediaErrorInfo;
import jp.solveren.android.player.StreamListener;
import jp.solveren.android.player.StreamRequestInfo;

class PlaybackEventListener implements StreamListener {

    final LivePlayerFragment owner;
    private final String tag = StreamListener.class.getSimpleName();
    /**
     * Used as the dialogs' auto-dismiss delay and, divided by 1000, as the seconds value in their
     * messages: 10000 gives 10.
     */
    private final int dialogTimeoutMillis = 10000;
    private CommonDialog dialog = null;


    PlaybackEventListener(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void onPlayerStart() {
        Logger.info(tag, "onCompletion");
        if (dialog == null) {
            owner.startInactivityTimer();
            // Exactly one item in the playlist picks the empty-playlist message; any other count
            // picks the auto-close message.
            if (owner.playlist.getItems().size() == 1) {
                showEmptyPlaylistDialog();
            } else {
                showAutoCloseDialog();
            }
        }
    }

    private void showEmptyPlaylistDialog() {
        String message = String.format(
                owner.getString(R.string.live_empty_playlist),
                owner.getString(R.string.live_end),
                dialogTimeoutMillis / 1000);

        dialog = new CommonDialog(
                owner.getActivity(),
                ButtonType.OK,
                "",
                message,
                null,
                null,
                new ActivityDismissListener(this));
        dialog.setAutoDismissDelay(dialogTimeoutMillis);
        dialog.show();
    }

    private void showAutoCloseDialog() {
        String message = String.format(
                owner.getString(R.string.error_live_auto_close),
                owner.getString(R.string.live_end),
                dialogTimeoutMillis / 1000);

        dialog = new CommonDialog(
                owner.getActivity(),
                ButtonType.OK,
                "",
                message,
                null,
                null,
                new DialogDismissListener(this));
        dialog.setAutoDismissDelay(dialogTimeoutMillis);
        dialog.show();
    }

    @Override
    public void onPlayerSizeChanged(int width, int height) {
        Logger.info(tag, "onVideoResized: " + width + ", " + height);
    }

    @Override
    public void onPlayerMessage(String message) {
        Logger.info(tag, "onMoveNextVideo: " + message);
        // The message is handed to owner.handler, so it is handled later on that handler's thread
        // rather than inside this callback.
        owner.handler.post(new DeferredStringRunnable(this, message));
    }

    @Override
    public void onStreamReady(ProgramInfo masterUrl, StreamRequestInfo requestInfo) {
        owner.startPrepareTask();
    }

    @Override
    public void onStreamUpdate(CommentPosition mode) {
        Logger.info(tag, "onCommentModeChange: " + mode);
        // Only NORMAL lets the user change comment mode; the flag is kept on the owner for later
        // reads and is also pushed to the panel.
        owner.isCommentChangeable = mode == CommentPosition.NORMAL;
        owner.panelController.setCommentModeEnabled(owner.isCommentChangeable);
        // Reapplies the saved display mode so it matches the new changeable state;
        // getCommentSettings must return a BasicSettingContract or the cast throws.
        owner.setCommentDisplayMode(((BasicSettingContract) owner.getCommentSettings()).getCommentDisplayMode());
    }

    @Override
    public void onPlayerInfo(SessionInfo info) {
        Logger.info(tag, "onVideoInfo");
        owner.fadeOutLoadingOverlay();
        owner.applyContent(info);
        // info must be a ProgramInfo; a program that is not yet playable triggers another
        // preparation after its content is applied.
        if (!((ProgramInfo) info).isPlayable()) {
            owner.startPrepareTask();
        }
    }

    @Override
    public boolean onPlayerError(MediaErrorInfo e) {
        owner.onMediaPlayerError(e.getWhat(), e.getExtra());
        return false;
    }

    @Override
    public void onPlayerStop() {
        Logger.info(tag, "onPrepared");
        // Player mode is entered before playback starts, and the overlay timer is restarted last.
        owner.enterPlayerMode();
        // A high-quality program shows the registration notice only when the panel is hidden and
        // the user is not premium.
        if (!owner.controlPanelContainer.isPanelShowing() && !owner.getPlayerSettings().getSession().isLoggedIn()) {
            // The current playlist item must be a LiveInfo for this cast to succeed.
            if (((LiveInfo) owner.playlist.getCurrentItem()).isHighQuality()) {
                owner.showRegisterIntroduction();
            }
        }
        owner.playerController.start();
        owner.restartOverlayTimer();
    }

    @Override
    public void onStreamChanged(ProgramInfo masterUrl, StreamRequestInfo requestInfo) {
        owner.startPrepareTask();
    }

    @Override
    public void onPlayerComplete() {
        Logger.info(tag, "onSeekComplete");
    }

    @Override
    public void onStreamEnd() {
        Logger.info(tag, "onPurchasedTicket: ");
    }

    @Override
    public void onStreamPause() {
        owner.startPrepareTask();
    }

    @Override
    public void onStreamResume() {
        Logger.info(tag, "onPlayStreamChange");

        // The reload prompt is not stored in dialog, so it can appear even while an end dialog is
        // showing.
        owner.startInactivityTimer();
        new CommonDialog(
                owner.getActivity(),
                ButtonType.OK,
                "",
                owner.getString(R.string.live_stream_change_reload),
                new ConfirmClickListener(this),
                new CancelListener(this)).show();
    }

}
