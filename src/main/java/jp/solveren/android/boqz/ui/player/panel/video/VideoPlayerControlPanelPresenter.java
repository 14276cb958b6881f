/*
 * Connects the video control panel view to the VideoPlayerControl model. User actions from the
 * view arrive through the listener methods and go on to the model, and player state changes are
 * pushed back to the view. Both ends are kept in inherited fields and cast on every call, so
 * attachView and attachModel must run before the methods that use them. Several round trips take a
 * value back from the model, such as the new repeat state or comment display mode, and write it
 * onto the view's buttons.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import java.util.List;

import jp.a.a.a.login.ResultCallback;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayerPanel;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerCallbacks;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerControl;

public class VideoPlayerControlPanelPresenter extends AbstractPlayerPanel implements
        VideoPlayerEventListener, VideoPlayerCallbacks {

    protected static final String TAG = VideoPlayerControlPanelPresenter.class.getSimpleName();

    /**
     * Puts the play button in its pause look, the same as showPauseButton.
     */
    public void initControls() {
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.showPauseButton();
    }

    /**
     * Passes the event to the view; the control panel view then resumes playback if it was playing
     * and clears its comment-posting state.
     */
    public void onPlaybackEnded() {
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.onPlaybackEnded();
    }

    public void showPauseButton() {
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.showPauseButton();
    }

    /**
     * Operation is disabled before the player panel is shown, so the panel appears with the
     * unavailable button graphics.
     */
    public void disableControls() {
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.setOperationEnabled(false);
        controlView.showPlayerPanel();
    }

    /**
     * Any player event closes the comment panel.
     */
    @Override
    public void onPlayerEvent() {
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.hideCommentPanel();
    }

    public void updateCurrentTime(int time) {
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.setCurrentTime(time);
    }

    /**
     * Text from the full comment panel is posted in NORMAL mode; onPost below uses EASY.
     */
    @Override
    public void onTextSubmitted(String text) {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.postComment(text, OperationMode.NORMAL);
    }

    @Override
    public void setMylistCallback(ResultCallback callback) {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.addToMylist(callback);
    }

    @Override
    public void onItemChanged(PlayList playList) {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.changePlayList(playList);
    }

    /**
     * Registers this presenter as the view's listener, so the view's click and key handlers call
     * back into the methods here.
     */
    public void attachView(VideoPlayerControlView panel) {
        commentPanelListener = panel;
        panel.setListener(this);
    }

    public void attachModel(VideoPlayerControl screen) {
        playerScreen = screen;
    }

    public void setCommentPostEnabled(boolean enabled) {
        VideoPlayerControlView panel = (VideoPlayerControlView) commentPanelListener;
        panel.setCommentPostButtonState(enabled);
    }

    public void setControlsEnabled(boolean enabled) {
        VideoPlayerControlView panel = (VideoPlayerControlView) commentPanelListener;
        panel.setOperationEnabled(enabled);
    }

    public void setCommentModeEnabled(boolean enabled) {
        VideoPlayerControlView panel = (VideoPlayerControlView) commentPanelListener;
        panel.setCommentModeChangeable(enabled);
    }

    @Override
    public void onRepeatToggle() {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        // toggleRepeat returns the new state, so the button shows whatever the model settled on.
        boolean repeat = videoScreen.toggleRepeat();
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.setRepeatButtonState(repeat);
    }

    /**
     * The control panel sends onNext when a seek key is released, so here it ends the seek begun
     * by onSeekStart.
     */
    @Override
    public void onNext() {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.stopSeek();
    }

    @Override
    public void resetItems() {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.resetItems();
    }

    @Override
    public void setItemList(PlayList playList, List list) {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.changePlayList(playList, list);
    }

    // <<Panel Events>>
    @Override
    public void onFirstAction() {
        // Opens the comment panel; CommentPostClickListener triggers this after marking the panel
        // as posting.
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.showCommentPanel();
    }

    @Override
    public void onPost(String text) {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.postComment(text, OperationMode.EASY);
    }

    /**
     * userAction is passed through unchanged. The play/pause button sends true, while playback-end
     * handling sends false.
     */
    @Override
    public void onResume(boolean userAction) {
        Logger.info(TAG, "resume");
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.resume(userAction);
    }

    /**
     * Cycles the comment display mode in the model and mirrors the returned mode on the view's
     * mode button.
     */
    @Override
    public void onSecondAction() {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        CommentDisplayMode mode = videoScreen.switchCommentDisplayMode();
        VideoPlayerControlView controlView = (VideoPlayerControlView) commentPanelListener;
        controlView.setCommentDisplayModeButtonState(mode);
    }

    /**
     * The play/pause button passes true, while comment posting passes false.
     */
    @Override
    public void onPause(boolean userAction) {
        Logger.info(TAG, "pause");
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.pause(userAction);
    }


    /**
     * forward is true from the forward button's key listener and false from the rewind button's.
     */
    @Override
    public void onSeekStart(boolean forward) {
        VideoPlayerControl videoScreen = (VideoPlayerControl) playerScreen;
        videoScreen.startSeek(forward);
    }

}
