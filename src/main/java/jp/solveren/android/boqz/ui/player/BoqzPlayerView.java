/*
 * Player view that inserts a fading shutter strip above the video and repositions the video for
 * the comment display mode. resize2 captures the video's explicit size, trims a device offset and
 * either scales the video below the shutter in SEPARATE mode or centres it at full size, reporting
 * the result to the resize listener. refreshShutter sizes the shutter from a TelopLayout that is
 * also handed to the comment service.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.NicoCommentView;
import jp.solveren.android.boqz.comment.TelopLayout;
import jp.solveren.android.boqz.comment.PaintTextMeasure;
import jp.solveren.android.player.VideoResizeListener;
import jp.solveren.android.ui.widget.CommentView;
import jp.solveren.android.ui.widget.PlayerView;
import jp.solveren.android.ui.widget.VideoPlayerView;
import jp.a.a.a.a.comment.CommentView2;
import jp.talrolor.client.lib.common.util.Logger;

public class BoqzPlayerView extends PlayerView {

    static final String TAG = BoqzPlayerView.class.getSimpleName();

    /** コメント表示モード */
    CommentDisplayMode commentDisplayMode;

    /** コメントスロット管理 */
    private NicoCommentView commentSlotsControlService;

    /** コメント遮蔽板 */
    TelopShutterView shutterView;

    /** リサイズ設定 */
    private FrameLayout.LayoutParams videoLayoutParams;
    private VideoResizeListener videoResizeListener2;
    /**
     * Subtracted from each video dimension in resize2 and added to the telop centring gap: 4 on
     * NTTHB, else 0.
     */
    private final int resizeOffset;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs ビュー属性
     */
    public BoqzPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        // The shutter lands at index 1, which the child-index getters below rely on.
        moveCommentToFront();
        DeviceType type = new DeviceConfig(context).getDeviceType();
        switch (type) {
            case NTTHB:
                resizeOffset = 4;
                break;
            default:
                resizeOffset = 0;
                break;
        }
    }

    /**
     * Index 3 assumes PlayerView's children plus the shutter at 1; any reordering breaks this
     * cast.
     */
    private CommentView getCommentView() {
        return (CommentView) getChildAt(3);
    }

    private VideoPlayerView getVideoPlayer() {
        return (VideoPlayerView) getChildAt(0);
    }

    private void moveCommentToFront() {
        shutterView = new TelopShutterView(getContext());
        shutterView.setAlpha(0f);
        addView(shutterView, 1);
    }

    private void bindCommentListeners() {
        commentSlotsControlService.setListener(new TelopVisibilityHandler(this));
        commentSlotsControlService.setChangeListener(new PlayerViewEventHandler(this));
    }

    /**
     * Acts only when the service uses a positioner and the mode is TELOP or SEPARATE.
     */
    final void refreshShutter() {
        if (commentSlotsControlService.isUsingPositioner()
                && (commentDisplayMode == CommentDisplayMode.TELOP
                ||  commentDisplayMode == CommentDisplayMode.SEPARATE) ) {
            updateShutterHeight();
        }
    }

    private void layoutSeparateMode() {
        FrameLayout.LayoutParams shutterParams = (FrameLayout.LayoutParams) shutterView.getLayoutParams();
        View parent = (View) getParent();
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();
        // Shrinks the video to fit under the shutter keeping its aspect: a 1280x720 parent with a
        // 180 px shutter gives ratio 540/720 = 0.75, so 1280x720 becomes 960x540.
        float ratio = (float)(parentHeight - shutterParams.height) / (float) parentHeight;
        int newWidth = (int) (videoLayoutParams.width * ratio);
        int newHeight = (int) (videoLayoutParams.height * ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeight);
        getVideoPlayer().setLayoutParams(params);
        // In the example margin = (720-180-540)/2 = 0, so the video animates to x 160, y 180.
        int margin = (parentHeight - shutterParams.height - newHeight) / 2;
        getVideoPlayer()
                .animate()
                .x((parentWidth - newWidth) / 2)
                .y(shutterParams.height + margin)
                .setDuration(200);
        // Reports the scaled size, not the captured one.
        if (videoResizeListener2 != null) {
            videoResizeListener2.onResize(newWidth, newHeight);
        }
    }

    private void layoutTelopMode() {
        getVideoPlayer().setLayoutParams(videoLayoutParams);
        View parent = (View) getParent();
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();
        int diffWidth = parentWidth - videoLayoutParams.width;
        int diffHeight = parentHeight - videoLayoutParams.height;
        // resizeOffset is added back before halving: a 1280x720 parent and 1276x716 video on NTTHB
        // give x = y = (4+4)/2 = 4.
        getVideoPlayer().animate().x((diffWidth + resizeOffset) / 2).y((diffHeight + resizeOffset) / 2).setDuration(200);
        if (videoResizeListener2 != null) {
            videoResizeListener2.onResize(videoLayoutParams.width, videoLayoutParams.height);
        }
    }

    private void updateShutterHeight() {
        // Installs a fresh TelopLayout for the current size as the service's paginator, so shutter
        // and comment placement use the same layout.
        TelopLayout temp = new TelopLayout(getWidth(), getHeight(), true, 20, new PaintTextMeasure());
        commentSlotsControlService.setPaginator(temp);
        int lineHeight = temp.getLineHeight();
        // 3 lines of 36 px give 3*36+40 = 148 px.
        int shutterHeight = temp.getLineCount() * lineHeight + 40;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                shutterHeight
        );
        shutterView.setLayoutParams(params);
    }

    @Override
    public void onFullScale() {
    }

    @Override
    public void onReducedScale() {
    }

    /**
     * Listeners are bound before the service is returned.
     */
    @Override
    protected CommentView2 createCommentLayer() {
        commentSlotsControlService = new NicoCommentView();
        bindCommentListeners();
        return commentSlotsControlService;
    }

    @Override
    public void resize2() {
        super.resize2();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getVideoPlayer().getLayoutParams();
        // When both dimensions are MATCH_PARENT nothing changes, the comment view included.
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT || params.width != ViewGroup.LayoutParams.MATCH_PARENT ) {
            // These are the player's live params, so the offset and top-left gravity apply to it
            // directly; position comes from the animated x and y.
            videoLayoutParams = params;
            videoLayoutParams.height -= resizeOffset;
            videoLayoutParams.width -= resizeOffset;
            videoLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            Logger.info(TAG, "resize() : h=" + videoLayoutParams.height + ", w=" + videoLayoutParams.width);
            // Every mode but SEPARATE, including NONE and null, centres at the captured size.
            if (commentDisplayMode == CommentDisplayMode.SEPARATE) {
                layoutSeparateMode();
            } else {
                layoutTelopMode();
            }
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getCommentView().setLayoutParams(p);
        }
    }

    public CommentDisplayMode getCommentDisplayMode() {
        return commentDisplayMode;
    }

    public NicoCommentView getCommentSlotsControlService() {
        return commentSlotsControlService;
    }

    public TelopShutterView getShutterView() {
        return shutterView;
    }

    /**
     * Fades the shutter out, refreshes comments unless the mode is NONE, then lays out the video
     * again via resize2.
     */
    public void setCommentDisplayMode(CommentDisplayMode commentDisplayMode) {
        shutterView.hide();
        this.commentDisplayMode = commentDisplayMode;
        if (commentDisplayMode != CommentDisplayMode.NONE) {
            getCommentRender().getCommentLayer().refresh();
        }
        resize2();
    }

    @Override
    public void setVideoResizeListener(VideoResizeListener videoResizeListener) {
        videoResizeListener2 = videoResizeListener;
    }
}
