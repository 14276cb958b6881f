/*
 * Display surface that PlayerViewController drives: video and preferred size, lifecycle hooks,
 * surface and drawing control, the comment renderer and comment view, a curtain for a DisplayMode,
 * off-air and shutter overlays, and a separate advertisement surface.
 */
package jp.solveren.android.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import jp.solveren.android.ui.widget.CommentRenderer;
import jp.solveren.android.ui.widget.OnDrawFinishListener;
import jp.a.a.a.a.chat.DisplayMode;

public interface VideoView {
    /**
     * 映像の表示領域をセットする
     * @param width  幅
     * @param height 高さ
     */
    void setVideoSize(int width, int height);

    void setPreferredSize(int screenWidth, int aspect);

    void onDestroy();
    void onPause();
    void onResume();
    void onStop();

    /**
     * PlayerViewController.onOffAirChanged calls hideSurface, startDrawing, stopDrawing and
     * clearSurface in that order.
     */
    void clearSurface();

    void resetSurface();

    SurfaceTexture getAdvertisementSurfaceTexture();

    CommentRenderer getCommentRender();

    void hideSurface();

    boolean isPlaying();

    void stopDrawing();

    /**
     * PlayerViewController calls this after each comment frame update, but only while the renderer
     * is visible.
     */
    void resumeSurface();

    void startDrawing();

    /**
     * {@link OnDrawFinishListener}を設定します。
     * @param listener 設定する{@link OnDrawFinishListener}。
     */
    void setOnDrawFinishListener(OnDrawFinishListener listener);

    /**
     * PlayerViewController sets this true in keepScreenOn and false in releaseKeepScreenOn.
     */
    void setManagedKeepScreenOn(boolean value);

    /**
     * 映像表示領域の表示状態を指定した状態に変更します。
     * @param mode 変更する表示状態。
     */
    void setCurtainView(DisplayMode mode);

    void setCallback(SurfaceHolder.Callback mSurfaceHolderCallback);

    void setVideoResizeListener(VideoResizeListener listener);

    /**
     * PlayerViewController shows this from onOffAirChanged and hides it only through
     * hideOffAirScreen.
     */
    void setOffAirScreenVisibility(boolean visible);

    /**
     * コメントビューの表示状態を変更します。
     * @param visible 表示する場合はtrue、それ以外はfalse
     */
    void setCommentViewVisibility(boolean visible);

    void setShutterVisibility(boolean isVisible);

    /**
     * PlayerViewController returns this holder, or null when it has no view.
     */
    SurfaceHolder getSurfaceHolder();

    void releaseAdvertisementSurface();

    void prepareAdvertisementVideoView();

    void resetAdvertisementTextureView();

    void clearCurtainView();

    void removeCurtainView();

    boolean hasCurtainView();

    void invalidateCommentView();

    void removePressCommentView();

    void removeVoteView();
}
