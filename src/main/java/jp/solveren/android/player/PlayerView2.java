/*
 * Wires a VideoPlayer and a PlayerViewController into one PlayerHost: media calls go to the
 * controller, and display and comment calls go to the engine. Deferred work is posted on one
 * Handler: display-mode changes, playback start, sound-only display, and the position loop in
 * which SeekRunnable feeds the engine and ProgressListener re-posts it after each draw.
 * VideoSizeListener and refreshVideoSize choose between a stored size and the player's own size.
 * initialize is the only call that clears the released flag set by releaseSurface.
 */
package jp.solveren.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.MediaController;

import java.util.Map;

import jp.a.a.a.a.chat.DisplayMode;
import jp.ixvito.client.sdk.core.video.mp4.VideoSizeInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.ui.widget.CommentRenderer;

public class PlayerView2 implements PlayerHost {
    private static final String TAG = PlayerView2.class.getSimpleName();

    /**
     * Created on the constructing thread's Looper; all runnables built by this class run there.
     */
    final Handler handler = new Handler();

    /**
     * handler 内で実行される処理、SeekRunnable。
     */
    Runnable progressRunnable;

    /**
     * ディスプレイのリフレッシュレートから求めたフレーム間隔 (ms)。
     */
    private final int frameDelay;

    /**
     * Set by releaseSurface and cleared only by initialize.
     */
    private boolean released = false;

    /**
     * Set by setLoaded and read through isAdEnabled. When it is true and a positive size is
     * stored, that size wins over the player's own.
     */
    private boolean suppressed = false;

    /**
     * 指定された動画サイズ。未設定時は -1。
     */
    int videoWidth = -1;

    int videoHeight = -1;

    protected final Context context;

    PlayerViewController engine;

    protected final VideoPlayer controller;

    private final MediaController.MediaPlayerControl playerControl;

    public PlayerView2(Context context) {
        this.context = context;
        // The adapter created below reads this controller through the view, so the controller is
        // created first.
        controller = new VideoPlayer();
        controller.setTransportListener(new PlayerControlListener(this));
        playerControl = new MediaControlAdapter(this);
        engine = new PlayerViewController();

        float refreshRate;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            refreshRate = display.getRefreshRate();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
            refreshRate = 60f; // fallback
        }
        // Worked values: 5 Hz gives 100 ms, 30 Hz gives 1000/30 truncated to 33 ms, 60 or 120 Hz
        // gives 16 ms, and a failed lookup falls back to 60 and so 16 ms.
        if (refreshRate <= 10f) {
            frameDelay = 100;
        } else if (refreshRate >= 60f) {
            frameDelay = 16;
        } else {
            frameDelay = (int) (1000f / refreshRate);
        }

        Logger.info(TAG, "refreshRate: " + refreshRate + ", frameDelay(ms): " + frameDelay);
    }

    private void resetVideoSize() {
        videoWidth = -1;
        videoHeight = -1;
    }

    @Override
    public CommentRenderer getCommentRender() {
        return engine.getCommentRender();
    }

    @Override
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        controller.setOnCompletionListener(listener);
    }

    @Override
    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        controller.setOnErrorListener(listener);
    }

    @Override
    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        controller.setOnPreparedListener(listener);
    }

    @Override
    public void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        controller.setOnSeekCompleteListener(listener);
    }

    @Override
    public void loadStream(String url, Map params) {
        // The stream is loaded onto the engine's surface holder, so the engine's view should be
        // set first.
        controller.load(context, url, params, engine.getSurfaceHolder());
    }

    @Override
    public synchronized void setDisplayMode(DisplayMode source) {
        // The display mode is applied later on the handler thread, where the engine's curtain is
        // set and the player is muted.
        handler.post(new SetSourceRunnable(this, source));
    }

    @Override
    public void setVideoSize(VideoSizeInfo sizeInfo) {
        // A null size only clears the flag; any stored width and height stay as they are.
        if (sizeInfo == null) {
            suppressed = false;
            return;
        }

        videoWidth = sizeInfo.getWidth();
        videoHeight = sizeInfo.getHeight();
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        controller.setPlaybackListener(listener);
    }

    @Override
    public void setVideoView(VideoView view) {
        engine.setView(view);
    }

    @Override
    public void setPlayerInfoListener(VideoResizeListener listener) {
        engine.setResizeListener(listener);
    }

    @Override
    public void setPositionTracker(PositionProvider positionProvider) {
        // Without a view nothing starts. Otherwise any pending position runnable is cancelled and
        // replaced, and the draw-finish listener re-posts the new one after each draw.
        if (engine.hasView()) {
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
            progressRunnable = new SeekRunnable(this, positionProvider);
            engine.setDrawFinishListener(new ProgressListener(this));
            handler.post(progressRunnable);
        }
    }

    @Override
    public void setLoaded(boolean suppressed) {
        this.suppressed = suppressed;
    }

    @Override
    public void setCommentVisible(boolean visible) {
        engine.setCommentVisible(visible);
    }

    @Override
    public boolean isCommentEnabled() {
        return engine.hasCommentRender();
    }

    @Override
    public MediaController.MediaPlayerControl getMediaController() {
        return playerControl;
    }

    @Override
    public void release(boolean offAir) {
        // With no view the player is simply released, and offAir is not passed to the engine.
        if (!engine.hasView()) {
            releaseSurface();
            return;
        }

        // Cases: offAir false releases; offAir true and playing releases; offAir true and not
        // playing pauses. The playing state is read before onOffAirChanged runs.
        boolean wasPlaying = engine.isPlaying();
        engine.onOffAirChanged(offAir);

        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }

        // The player is released when going on air or when it was playing before. Otherwise it
        // pauses.
        if (!offAir || wasPlaying) {
            releaseSurface();
        } else {
            playerControl.pause();
        }
    }

    @Override
    public void startPlayback() {
        handler.post(new PlaybackStartRunnable(this));
    }

    @Override
    public boolean isAdEnabled() {
        return suppressed;
    }

    @Override
    public void showCommentOnly() {
        handler.post(new ResumeRunnable(this));
    }

    @Override
    public void hideVideo() {
        // The pause goes through the adapter, which calls the controller's pause.
        playerControl.pause();
        engine.showShutter();
    }

    /**
     * isReleased reports this flag, not the controller's own state.
     */
    @Override
    public void releaseSurface() {
        controller.release();
        released = true;
    }

    @Override
    public boolean isRendering() {
        return engine.isCommentShown();
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void hideShutter() {
        engine.hideShutter();
    }

    @Override
    public void pauseCommentEngine() {
        engine.onPause();
    }

    @Override
    public void stopCommentEngine() {
        engine.onStop();
    }

    @Override
    public void refreshVideoSize() {
        // Example: flag true and stored 1280x720 gives 1280x720 to the engine; flag false, or a
        // stored -1, passes the controller's own size.
        if (isAdEnabled() && videoWidth > 0 && videoHeight > 0) {
            // 指定されたサイズを優先する。
            engine.onVideoSizeChanged(videoWidth, videoHeight);
        } else {
            engine.onVideoSizeChanged(controller.getVideoWidth(), controller.getVideoHeight());
        }
    }

    @Override
    public void onDestroy() {
        engine.onDestroy();
    }

    @Override
    public void resumeCommentEngine() {
        engine.onResume();
    }

    @Override
    public void clearPlayerState() {
        engine.hideOffAirScreen();
    }

    @Override
    public boolean isStreamReady() {
        return engine.hasView();
    }

    /**
     * Release comes first, and then a new size listener is attached. Later size events therefore
     * go to a fresh VideoSizeListener. The size and the released flag are cleared last.
     */
    @Override
    public void initialize() {
        controller.release();
        controller.resetVolume();
        controller.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        resetVideoSize();
        released = false;
    }
}
