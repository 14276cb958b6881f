/*
 * Forwards player UI operations to an optional VideoView. Every method first checks hasView(), so
 * before setView, or after setView(null), actions do nothing and queries return null or false.
 * Lifecycle calls pass straight to the view, and keep-screen-on, shutter, curtain and off-air
 * overlays each map to a single view setter.
 */
package jp.solveren.android.player;

import android.view.SurfaceHolder;

import jp.solveren.android.ui.widget.CommentRenderer;
import jp.solveren.android.ui.widget.OnDrawFinishListener;
import jp.a.a.a.a.chat.DisplayMode;
import jp.talrolor.client.lib.common.util.Logger;

/**
 * プレイヤー ViewのUIを設定/操作する。
 */
public class PlayerViewController {
    private static final String LOG_TAG = PlayerViewController.class.getSimpleName();
    private VideoView view = null;
    private boolean commentVisible;

    public PlayerViewController() {
        commentVisible = true;
    }

    /**
     * Uses the view's managed keep-screen-on flag; releaseKeepScreenOn turns the same flag off.
     */
    public void keepScreenOn() {
        if (hasView()) {
            view.setManagedKeepScreenOn(true);
        }
    }

    /**
     * Moves the comment renderer to baseTime first, then resumes the surface only if the renderer
     * reports itself visible. The renderer is read from the view on each call, not cached.
     */
    public void onCommentPosition(int baseTime) {
        if (hasView()) {
            view.getCommentRender().updateFrame(baseTime);
            if (view.getCommentRender().isVisible()) {
                view.resumeSurface();
            }
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        if (hasView()) {
            view.setVideoSize(width, height);
            Logger.info(LOG_TAG, "VideoSizeChanged  width" + width);
            Logger.info(LOG_TAG, "VideoSizeChanged  parseVideoSize height" + height);
        }
    }

    public void setCurtain(DisplayMode mode) {
        if (hasView()) {
            view.setCurtainView(mode);
        }
    }

    public void setView(VideoView view) {
        this.view = view;
    }

    public void setResizeListener(VideoResizeListener listener) {
        if (hasView()) {
            view.setVideoResizeListener(listener);
        }
    }

    public void setDrawFinishListener(OnDrawFinishListener listener) {
        if (hasView()) {
            view.setOnDrawFinishListener(listener);
        }
    }

    /**
     * The field is stored even without a view; with a view, both the renderer and the comment view
     * get the same state.
     */
    public void setCommentVisible(boolean commentVisible) {
        this.commentVisible = commentVisible;
        if (hasView()) {
            view.getCommentRender().setVisible(commentVisible);
            view.setCommentViewVisibility(commentVisible);
        }
    }

    public void releaseKeepScreenOn() {
        if (hasView()) {
            view.setManagedKeepScreenOn(false);
        }
    }

    /**
     * playing is sampled before hideSurface. The off-air screen is shown when visible is false or
     * the view was playing: visible true and not playing leaves it as it was. After that, the
     * drawing start/stop pair and clearSurface run in this order.
     */
    public void onOffAirChanged(boolean visible) {
        if (hasView()) {
            boolean playing = view.isPlaying();
            view.hideSurface();

            if (!visible || playing) {
                view.setOffAirScreenVisibility(true);
            }

            view.startDrawing();
            view.stopDrawing();
            view.clearSurface();
        }
    }

    /**
     * Null when no view is set, so callers must check before use.
     */
    public CommentRenderer getCommentRender() {
        return hasView() ? view.getCommentRender() : null;
    }

    public void onPlayerReset() {
        if (hasView()) {
            view.resetSurface();
        }
    }

    public void showSoundOnly() {
        if (hasView()) {
            view.setCurtainView(DisplayMode.SOUND_ONLY);
        }
    }

    /**
     * Visibility is read from the renderer, not from the stored commentVisible field.
     */
    public boolean isCommentShown() {
        return hasView() ? view.getCommentRender().isVisible() : false;
    }

    public void showShutter() {
        if (hasView()) {
            view.setShutterVisibility(true);
        }
    }

    public void hideShutter() {
        if (hasView()) {
            view.setShutterVisibility(false);
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return hasView() ? view.getSurfaceHolder() : null;
    }

    public void hideOffAirScreen() {
        if (hasView()) {
            view.setOffAirScreenVisibility(false);
        }
    }

    public boolean isPlaying() {
        return hasView() ? view.isPlaying() : false;
    }

    /**
     * Viewが設定されているならtrue。
     *
     * @return View利用可ならtrue
     */
    public boolean hasView() {
        return view != null;
    }

    /**
     * True only when a view is set and it returns a non-null renderer.
     */
    public boolean hasCommentRender() {
        return hasView() && view.getCommentRender() != null;
    }

    public void onPause() {
        if (hasView()) {
            view.onPause();
        }
    }

    public void onStop() {
        if (hasView()) {
            view.onStop();
        }
    }

    public void onResume() {
        if (hasView()) {
            view.onResume();
        }
    }

    public void onDestroy() {
        if (hasView()) {
            view.onDestroy();
        }
    }
}
