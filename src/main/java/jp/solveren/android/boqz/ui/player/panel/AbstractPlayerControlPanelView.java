/*
 * Base for player control panels that carry a comment-post button and a comment display mode
 * button, with a text line showing the focused button's description. Key events pass a throttle,
 * and left or right key-down plays a move sound before the base class handles them. An auto-hide
 * timer with a period of 5000 starts when the panel is about to show, stops on hide, and
 * restartAutoHide restarts it. The current comment mode is remembered so that changing
 * commentModeChangeable can redraw the mode button with the enabled or disabled icon for that
 * mode. The buttons, the focus helper and the description text are assigned by subclasses.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

public abstract class AbstractPlayerControlPanelView extends AbstractControlPanelView {
    protected ImageButton commentPostButton;
    /**
     * Mirrors the last value passed to setCommentPostButtonState and is false until that is first
     * called.
     */
    public boolean commentPostEnabled;
    protected ImageButton commentModeButton;
    protected CursorPositioner focusHelper;
    protected boolean commentModeChangeable;
    protected TextView commentDescriptionText;
    private ThrottledKeyHandler keyHelper;
    protected RepeatTimer autoHideTimer;
    /**
     * Null until setCommentDisplayModeButtonState runs; setCommentModeChangeable before then
     * passes null, which matches no mode, so the drawable helpers pick the default icon or
     * controller_icon_13.
     */
    private CommentDisplayMode commentMode;
    PanelActionListener listener;

    public AbstractPlayerControlPanelView(Context context) {
        super(context);

        commentModeChangeable = true;
        keyHelper = new ThrottledKeyHandler();
        // The timer's listener is given this panel, and the timer starts only in onBeforeShow.
        autoHideTimer = new RepeatTimer(5000);
        autoHideTimer.setListener(new PlayerControlAutoHideListener(this));
    }

    /**
     * This constructor sets none of the throttle, the timer or commentModeChangeable, leaving them
     * null, null and false, so onKeyEvent, onBeforeShow and onHide throw NullPointerException on
     * an instance built this way.
     */
    public AbstractPlayerControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chained choice: the first line picks NONE or default, then TELOP and SEPARATE overwrite it;
     * for SEPARATE the first line gives default, the second keeps it, the third gives separate.
     * Any other mode, null included, ends on default.
     */
    private int getCommentModeDescriptionResId(CommentDisplayMode mode) {
        int res = mode == CommentDisplayMode.NONE ? R.string.video_panel_player_button_comment_mode_none_desc : R.string.video_panel_player_button_comment_mode_default_desc;
        res = mode == CommentDisplayMode.TELOP ? R.string.video_panel_player_button_comment_mode_telop_desc : res;
        res = mode == CommentDisplayMode.SEPARATE ? R.string.video_panel_player_button_comment_mode_separate_desc : res;

        return res;
    }

    private void setCommentDisplayModeButtonResource(CommentDisplayMode mode) {
        int id = mode == CommentDisplayMode.NONE ? R.drawable.video_panel_player_button_comment_mode_none_background : R.drawable.video_panel_player_button_comment_mode_default_background;
        id = mode == CommentDisplayMode.TELOP ? R.drawable.video_panel_player_button_comment_mode_telop_background : id;
        id = mode == CommentDisplayMode.SEPARATE ? R.drawable.video_panel_player_button_comment_mode_separate_background : id;
        commentModeButton.setBackgroundResource(id);
    }

    /**
     * In the disabled set NONE keeps the same drawable as the enabled set; TELOP and SEPARATE get
     * their own controller icons and every other mode falls back to controller_icon_13.
     */
    private void setDisableCommentDisplayModeButtonResource(CommentDisplayMode mode) {
        int id = mode == CommentDisplayMode.NONE ? R.drawable.video_panel_player_button_comment_mode_none_background : R.drawable.controller_icon_13;
        id = mode == CommentDisplayMode.TELOP ? R.drawable.controller_icon_15 : id;
        id = mode == CommentDisplayMode.SEPARATE ? R.drawable.controller_icon_38 : id;
        commentModeButton.setBackgroundResource(id);
    }

    /**
     * The text comes from the view's content description, so a button's description must be set on
     * the button itself to appear here.
     */
    public void updateDescription(View v) {
        CharSequence description = v.getContentDescription();
        commentDescriptionText.setText(description);
    }

    @Override
    public boolean onKeyEvent(KeyEvent e) {
        // Throttled-out events are reported as handled so the base class never receives them.
        if (!keyHelper.handleKeyEvent(e)) {
            return true;
        }

        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            if (e.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || e.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                SoundManager.getInstance().play(SoundEffect.SE_MOVE);
            }
        }

        return super.onKeyEvent(e);
    }

    @Override
    protected void onBeforeShow() {
        // Only starts the timer; the base class onBeforeShow is not called from here.
        autoHideTimer.start();
    }

    protected void updateDescriptionIfFocused(View view) {
        // focusHelper is never assigned in this class, so a subclass must set it before this runs;
        // the description line changes only when the given view currently holds the cursor.
        if (focusHelper.getCurrentView() == view) {
            updateDescription(view);
        }
    }

    protected void setupCommentModeButton() {
        // commentModeButton must already be assigned by the subclass, or this throws
        // NullPointerException.
        commentModeButton.setOnClickListener(new PlayerControlClickListener(this));
    }

    @Override
    protected void onHide() {
        autoHideTimer.stop();
    }

    protected void restartAutoHide() {
        // Stopping before starting resets the countdown to a full period instead of leaving the
        // old one running.
        autoHideTimer.stop();
        autoHideTimer.start();
    }

    public void setCommentDisplayModeButtonState(CommentDisplayMode commentMode) {
        this.commentMode = commentMode;
        int commentModeDescResId = getCommentModeDescriptionResId(commentMode);
        // The content description is updated first so that the refresh on the next line reads the
        // new text.
        commentModeButton.setContentDescription(getResources().getString(commentModeDescResId));
        updateDescriptionIfFocused(commentModeButton);

        if (commentModeChangeable) {
            setCommentDisplayModeButtonResource(commentMode);
        } else {
            setDisableCommentDisplayModeButtonResource(commentMode);

            // The toast appears on every call made while changes are locked and the mode is
            // anything other than NONE, each time for 5000.
            if (this.commentMode != CommentDisplayMode.NONE) {
                String message = getResources().getString(R.string.comment_display_mode_unavailable);
                BoqzToast.create(getContext(), message, 5000).show();
            }
        }
    }

    /**
     * Redraws the button for the stored mode without changing the description or showing a toast.
     */
    public void setCommentModeChangeable(boolean commentModeChangeable) {
        this.commentModeChangeable = commentModeChangeable;

        if (this.commentModeChangeable) {
            setCommentDisplayModeButtonResource(commentMode);
        } else {
            setDisableCommentDisplayModeButtonResource(commentMode);
        }
    }

	public void setCommentPostButtonState(boolean enable) {
        // A locked drawable marks the disabled state; the public flag records it for code that
        // checks whether posting is allowed.
        int id = enable ? R.drawable.live_panel_player_button_comment_post_background : R.drawable.live_panel_player_button_comment_post_background_locked;
        commentPostButton.setBackgroundDrawable(getResources().getDrawable(id));
        this.commentPostEnabled = enable;
	}

    public void setListener(PanelActionListener listener) {
        this.listener = listener;
    }
}
