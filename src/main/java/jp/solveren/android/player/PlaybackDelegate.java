package jp.solveren.android.player;

/**
 * Content playback as seen by VideoPlayerController and the ad state machine.
 */
interface PlaybackDelegate {
    void start();
    void seekTo(int position);
    /**
     * Shows or hides the comment layer.
     */
    void setCommentVisible(boolean visible);
    void pause();
    /**
     * Tells the player callback that the content ended.
     */
    void notifyStart();
    int getPosition();
    void refresh();
    boolean isPlaying();
    boolean isSeeking();
    /**
     * Position where the last seek landed.
     */
    int getSeekPosition();
    void pauseRender();
    void resumeRender();
    void stopRender();
    boolean isRendering();
}
