/*
 * Carries out playback commands from VideoPlayerController on VideoPlayer2's backend media
 * controller. It checks the owner's playerState first, so calls in the wrong state do nothing or
 * return 0 or false. It also keeps the watch-time recorder and the seek state in step with start,
 * pause and seek.
 */
package jp.solveren.android.player;

import jp.talrolor.client.lib.common.util.Logger;

class PlayerControls implements PlaybackDelegate {
    final VideoPlayer2 owner;

    PlayerControls(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void start() {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "start() called");
        // Start is ignored unless the state is PREPARED or STARTED. Only the first start moves
        // PREPARED to STARTED and fires startListener; later calls just resume.
        if (owner.playerState == PlayerState.STARTED || owner.playerState == PlayerState.PREPARED) {
            final String STR_METHOD = "start()";
            Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, STR_METHOD);
            owner.playerBackend.getMediaController().start();

            if (owner.playerState == PlayerState.PREPARED) {
                Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "player status changed 'STARTED'");
                owner.playerState = PlayerState.STARTED;
                if (owner.startListener != null)
                    owner.startListener.onEvent();
            }
            owner.sessionTimer.start();
            owner.playerBackend.hideShutter();
        }
    }

    @Override
    public void seekTo(int position) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "seekTo() called");
        if (owner.playerState == PlayerState.STARTED || owner.playerState == PlayerState.PREPARED) {
            Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "seekTo() : pos=" + position);
            // completed is set true when a seek is issued and is cleared by SeekCompleteListener2,
            // so isSeeking reports a pending seek.
            owner.seekState.completed = true;
            owner.playerBackend.getMediaController().seekTo(position);
        }
    }

    @Override
    public void setCommentVisible(boolean visible) {
        owner.playerBackend.setCommentVisible(visible);
    }

    @Override
    public void pause() {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "pause() called");
        // Needs STARTED and a media controller that is actually playing, so a second pause leaves
        // the timer alone.
        if (isPlaying() && owner.playerState == PlayerState.STARTED) {
            owner.playerBackend.getMediaController().pause();
            Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "pause() executed");
            owner.sessionTimer.pause();
        }
    }

    @Override
    public void notifyStart() {
        if (owner.eventListener != null) {
            owner.eventListener.onPlayerStart();
        }
    }

    @Override
    public int getPosition() {
        int position = 0;
        // The media controller is read only in STARTED or ERROR; every other state, such as
        // PREPARED before the first start, reports 0.
        if (owner.playerState == PlayerState.STARTED || owner.playerState == PlayerState.ERROR) {
            position = owner.playerBackend.getMediaController().getCurrentPosition();
        }
        return position;

    }

    @Override
    public void refresh() {
        owner.playerBackend.hideShutter();
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (owner.playerState == PlayerState.STARTED) {
            isPlaying = owner.playerBackend.getMediaController().isPlaying();
        }
        return isPlaying;
    }

    @Override
    public boolean isSeeking() {
        return owner.seekState.completed;
    }

    @Override
    public int getSeekPosition() {
        // The position recorded by SeekCompleteListener2 when the latest seek finished.
        return owner.seekState.count;
    }

    @Override
    public void pauseRender() {
        owner.playerBackend.pauseCommentEngine();
    }

    @Override
    public void resumeRender() {
        owner.playerBackend.resumeCommentEngine();
    }

    @Override
    public void stopRender() {
        owner.playerBackend.stopCommentEngine();
    }
    @Override
    public boolean isRendering() {
        return owner.playerBackend.isRendering();
    }
}
