/*
 * Stacks three layers in one FrameLayout to host video playback: a SurfaceView for the main video,
 * a black container holding a TextureView for advertisement video, and the comment view. An
 * optional full-screen curtain image can be added on top of them. resize2 computes all sizes: it
 * fits the video's aspect ratio into the parent's size, applies the current scale to the player,
 * and gives the comment view the full width and the video's height. It runs when the parent's
 * size, the video size or the preferred advertisement size changes. The ScaleListener methods set
 * the scale and move the comment view within the stack, while most VideoView hooks just invalidate
 * the comment view.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.a.a.a.a.chat.DisplayMode;
import jp.a.a.a.a.comment.CommentManager;
import jp.a.a.a.a.comment.CommentView2;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.player.VideoResizeListener;
import jp.solveren.android.player.VideoView;
import jp.solveren.android.resources.ImageResourceIds;

public class PlayerView extends FrameLayout implements VideoView, ScaleListener {
	private static final String TAG = PlayerView.class.getSimpleName();

	private FrameLayout videoContainer;
	private VideoPlayerView videoPlayerView;
	TextureView advertisementTexture;
	
	private CommentRenderer commentRenderer;
	private CommentView commentView;
	private ImageView curtainView;
	private SurfaceHolder.Callback surfaceCallback;
	
	/**
	 * A Handler created this way is bound to the looper of the thread that constructs the view;
	 * postResize posts to it.
	 */
	private Handler handler = new Handler();
	
	int viewWidth = 0;
	int viewHeight = 0;
	/**
	 * -1 marks an unknown size. resize2 does nothing until both video dimensions are positive, and
	 * the advertisement uses the video's scaled parameters until both preferred dimensions are
	 * positive.
	 */
	int videoWidth = -1;
	int videoHeight = -1;
	int advertisementWidth = -1;
	int advertisementHeight = -1;

	private int gravity = Gravity.CENTER;
	/**
	 * Set to 1.0 or 0.8 by onFullScale and onReducedScale; it applies to the player and to the
	 * fallback advertisement size, never to the vote view or the comment view.
	 */
	private double scale = 1.0;

	private VideoResizeListener videoResizeListener;
	
	LiveVoteView voteView;
	private LivePressCommentView pressCommentView;

	public PlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, false);
	}
	
	public PlayerView(Context context, AttributeSet attrs, boolean isPlay) {
		super(context, attrs);
		
		videoContainer = new FrameLayout(context);
		advertisementTexture = new TextureView(context);
		videoPlayerView = new VideoPlayerView(context);
		commentView = new CommentView(context, isPlay);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The initial child order is player (0), advertisement container (1) and comment view (2);
		// a curtain added later goes above all three.
		addView(videoPlayerView, layoutParams);
		addView(videoContainer, layoutParams);
		addView(commentView, layoutParams);
		
		videoContainer.addView(advertisementTexture, layoutParams);
		videoContainer.setBackgroundColor(Color.BLACK);
		// The container stays transparent until prepareAdvertisementVideoView sets its alpha to 1,
		// and resetAdvertisementTextureView makes it transparent again.
		videoContainer.setAlpha(0);
		
		commentView.setBackgroundColor(Color.TRANSPARENT);
		// createCommentLayer is called from the constructor, so an override runs before a
		// subclass's own fields are initialised.
		commentRenderer = new CommentRenderer(context, createCommentLayer());
		commentView.addWindow(commentRenderer);
	}
	
	private void moveCommentToBack() {
		// Index 0 puts the comments behind the player. resize2 runs only when the position
		// actually changes, and it then applies the scale just set by onReducedScale.
		if (indexOfChild(commentView) != 0) {
			removeView(commentView);
			addView(commentView, 0);
			resize2();
		}
	}

	private void moveCommentToFront() {
		// Index 1 puts the comments above the player but below the advertisement container.
		if (indexOfChild(commentView) != 1) {
			removeView(commentView);
			addView(commentView, 1);
			resize2();
		}
	}

	protected CommentView2 createCommentLayer() {
		return new CommentManager();
	}
	
	@Override
	public void setVideoSize(int width, int height) {
		// Only an actual change of size triggers a resize.
		if ((videoWidth != width) || (videoHeight != height)) {
			videoWidth = width;
			videoHeight = height;
			resize2();
		}
	}

	public void resize2() {
		Logger.info(TAG,
				"resize() : mWidth=" + viewWidth + ", mHeight=" + viewHeight + ", mVideoWidth=" + videoWidth + ", mVideoHeight=" +
				videoHeight);
		if ((videoWidth > 0) && (videoHeight > 0)) {
			// Fits the video to the view's width, then to its height if it is too tall, using
			// integer arithmetic. A 1280x720 video in a 1080x1920 view becomes 1080x607; in a
			// 1000x400 view the first height of 562 is too tall, so the result is 711x400.
			int h = videoHeight * viewWidth / videoWidth;
			int w = viewWidth;
			if (h > viewHeight) {
				h = viewHeight;
				w = videoWidth * viewHeight / videoHeight;
			}
			Logger.info(TAG, "resize() : h=" + h + ", w=" + w);
			LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
			layoutParams.gravity = gravity;
			
			// Scaled size for the player, truncated: 1080x607 at 0.8 becomes 864x485.
			LayoutParams scaleLayoutParams = new FrameLayout.LayoutParams(
					(int) (w * scale),
					(int) (h * scale));
			scaleLayoutParams.gravity = gravity;

			LayoutParams advertisementLayoutParams;
			// The advertisement is fitted to the view on its own aspect ratio and is not scaled.
			if ((advertisementWidth > 0) && (advertisementHeight > 0)) {
				int advertisementH = advertisementHeight * viewWidth / advertisementWidth;
				int advertisementW = viewWidth;
				if (advertisementH > viewHeight) {
					advertisementH = viewHeight;
					advertisementW = advertisementWidth * viewHeight / advertisementHeight;
				}
				
				advertisementLayoutParams = new FrameLayout.LayoutParams(advertisementW, advertisementH);
				advertisementLayoutParams.gravity = gravity;
			} else {
				// Without a preferred size, the advertisement shares the player's scaled
				// parameters object.
				advertisementLayoutParams = scaleLayoutParams;
			}
			
			advertisementTexture.setLayoutParams(advertisementLayoutParams);
			videoPlayerView.setLayoutParams(scaleLayoutParams);
			if (videoResizeListener != null) {
				// The listener receives the unscaled fitted size.
				videoResizeListener.onResize(w, h);
			}

			if (voteView != null) {
				voteView.setLayoutParams(layoutParams);
			}
			
			// The comment view spans the parent's full width but only the fitted video's height,
			// with the same gravity.
			LayoutParams commentViewLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					h);
			commentViewLayoutParams.gravity = gravity;
			commentView.setLayoutParams(commentViewLayoutParams);
		}
	}
	
	@Override
	public void setPreferredSize(int width, int height) {
		if ((advertisementWidth != width) || (advertisementHeight != height)) {
			advertisementWidth = width;
			advertisementHeight = height;
			resize2();
		}
	}

	@Override
	public void onFullScale() {
		scale = 1.0;
		moveCommentToFront();
	}

	@Override
	public void onReducedScale() {
		scale = 0.8;
		moveCommentToBack();
	}
	
	@Override
	public void releaseAdvertisementSurface() {
		// The callback is removed only if one was registered, but the field and the texture
		// listener are cleared either way.
		if (surfaceCallback != null) {
			videoPlayerView.getHolder().removeCallback(surfaceCallback);
		}
		surfaceCallback = null;
		advertisementTexture.setSurfaceTextureListener(null);
	}

	@Override
	public void clearCurtainView() {
		removeCurtainView();
	}

	@Override
	public SurfaceTexture getAdvertisementSurfaceTexture() {
		return advertisementTexture.getSurfaceTexture();
	}

	@Override
	public CommentRenderer getCommentRender() {
		return commentRenderer;
	}
	
	@Override
	public SurfaceHolder getSurfaceHolder() {
		return videoPlayerView.getHolder();
	}
	
	@Override
	public void removeCurtainView() {
		// Does nothing without a curtain; otherwise it removes the curtain, frees its drawing
		// cache and drops the reference.
		if (curtainView != null) {
			removeView(curtainView);
			curtainView.destroyDrawingCache();
			curtainView = null;
		}
	}

	@Override
	public boolean hasCurtainView() {
		boolean result = false;
		if (curtainView != null) {
			result = true;
		}
		return result;
	}

	@Override
	public void invalidateCommentView() {
		commentView.invalidate();
	}
	
	@Override
	public void removePressCommentView() {
		if (pressCommentView != null) {
			removeView(pressCommentView);
		}
	}
	
	@Override
	public void removeVoteView() {
		if (voteView != null) {
			removeView(voteView);
		}
	}

	@Override
	public void prepareAdvertisementVideoView() {
		advertisementTexture.setAlpha(1.0f);
		// Shows the texture and its container and installs a fresh surface listener each time it
		// is called.
		advertisementTexture.setSurfaceTextureListener(new PlayerSurfaceListener(this));
		videoContainer.setAlpha(1);

		Logger.info(TAG, "prepareAdvertisementVideoView() called.");
	}
	
	@Override
	public void resetAdvertisementTextureView() {
		// Replace the TextureView with a fresh one, keeping its layout and screen-on state.
		android.view.ViewGroup.LayoutParams layoutParams = advertisementTexture.getLayoutParams();
		boolean keepScreenOn = advertisementTexture.getKeepScreenOn();
		videoContainer.removeView(advertisementTexture);
		// The new TextureView starts with no surface listener, so prepareAdvertisementVideoView
		// must run again before advertisement playback.
		advertisementTexture = new TextureView(getContext());
		videoContainer.addView(advertisementTexture, layoutParams);
		if (keepScreenOn) {
			// A new view starts with keep-screen-on off, so only a true value needs copying over.
			advertisementTexture.setKeepScreenOn(keepScreenOn);
		}
		videoContainer.setAlpha(0);
	}

	// Hooks PlayerViewController calls. The comment layer is a plain View that draws only when
	// invalidated, so pausing or stopping it needs no work.
	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void stopDrawing() {
	}

	@Override
	public void onResume() {
		invalidateCommentView();
	}

	@Override
	public void startDrawing() {
		invalidateCommentView();
	}

	@Override
	public void resumeSurface() {
		invalidateCommentView();
	}

	@Override
	public void clearSurface() {
		invalidateCommentView();
	}

	@Override
	public void onDestroy() {
		releaseAdvertisementSurface();
	}

	@Override
	public boolean isPlaying() {
		// Reported from the player SurfaceView's visibility, which hideSurface and resetSurface
		// toggle.
		return videoPlayerView.getVisibility() == VISIBLE;
	}

	@Override
	public void hideSurface() {
		videoPlayerView.setVisibility(INVISIBLE);
	}

	@Override
	public void resetSurface() {
		videoPlayerView.setVisibility(VISIBLE);
		// Besides showing the player, this replaces the advertisement texture and hides its
		// container again.
		resetAdvertisementTextureView();
	}

	public void postResize() {
		handler.post(new PlayerViewInvalidator(this));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Logger.info(TAG, "onLayout() : changed=" + changed +
				", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom);
		super.onLayout(changed, left, top, right, bottom);

		// The size is taken from the parent, not from the layout bounds.
		View parent = (View) this.getParent();
		// Resizes only when the layout changed or the parent's size differs from the stored one,
		// e.g. after a rotation.
		if (changed || (viewWidth != parent.getWidth()) || (viewHeight != parent.getHeight())) {
			viewWidth = parent.getWidth();
			viewHeight = parent.getHeight();
			resize2();
		}
	}

	@Override
	public void setCallback(SurfaceHolder.Callback callback) {
		surfaceCallback = callback;
		videoPlayerView.getHolder().addCallback(callback);
	}
	
	@Override
	public void setCommentViewVisibility(boolean visibility) {
		// Goes to the comment view, while setCommentVisibility goes to the renderer's flag, which
		// is ignored while visibility is locked.
		commentView.setCommentVisibility(visibility);
	}
	
	public void setCommentVisibility(boolean visible) {
		commentRenderer.setVisible(visible);
	}

	@Override
	public void setCurtainView(DisplayMode mode) {
		int id;
		// SOUND_ONLY shows its own image; CM_NOW and every other mode fall through to pc_only.
		switch (mode) {
		case SOUND_ONLY:
			id = ImageResourceIds.soundonly;
			break;
		case CM_NOW:
		default:
			id = ImageResourceIds.pc_only;
			break;
		}

		if (curtainView != null) {
			Drawable newDrawable = getResources().getDrawable(id);
			// Returns early when the current drawable equals the new one; otherwise the old
			// curtain is removed first, so at most one curtain is attached.
			if (curtainView.getDrawable().equals(newDrawable)) {
				return;
			}
			clearCurtainView();
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		curtainView = new ImageView(getContext());

		curtainView.setImageDrawable(getResources().getDrawable(id));
		curtainView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		curtainView.setBackgroundColor(Color.BLACK);
		// Added last, so it covers every other child.
		addView(curtainView, layoutParams);
	}

	public void setGravity(int gravity) {
		// Only stored here; the new gravity takes effect the next time resize2 runs.
		this.gravity = gravity;
	}
	
	@Override
	public void setManagedKeepScreenOn(boolean keepScreenOn) {
		advertisementTexture.setKeepScreenOn(keepScreenOn);
		// Forwarded to both views; the player applies it only when own screen keeping is enabled.
		videoPlayerView.setManagedKeepScreenOn(keepScreenOn);
	}
	
	@Override
	public void setOffAirScreenVisibility(boolean visibility) {
		commentView.setOffAirScreenVisibility(visibility);
	}

	@Override
	public void setOnDrawFinishListener(OnDrawFinishListener onDrawFinishListener) {
		commentView.setOnDrawFinishListener(onDrawFinishListener);
	}

	public void setPressCommentView(LivePressCommentView pressCommentView) {
		// Only stored; removePressCommentView uses it to detach the view.
		this.pressCommentView = pressCommentView;
	}
	
	@Override
	public void setShutterVisibility(boolean visibility) {
		commentView.setShutterVisibility(visibility);
	}
	
	public void setUseOwnScreenKeeping(boolean flag) {
		videoPlayerView.setUseOwnScreenKeeping(flag);
	}
	
	@Override
	public void setVideoResizeListener(VideoResizeListener videoResizeListener) {
		this.videoResizeListener = videoResizeListener;
	}

	public void setVoteView(LiveVoteView voteView) {
		// Only stored; resize2 gives it the fitted, unscaled size, and removeVoteView detaches it.
		this.voteView = voteView;
	}
}
