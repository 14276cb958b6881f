/*
 * Builds the video player's control bar, binds its buttons to small listener classes in this
 * package and holds the state those listeners share: membership, whether playback is running,
 * whether a comment is being posted and whether operation is enabled. The listeners read these
 * package-private fields and call back into handleKey and addToMylist. User actions go out through
 * the VideoPlayerListener given to setListener. The owner pushes state in through setMemberMode,
 * setInfo, setCurrentTime, setOperationEnabled and the play/pause methods, which switch button
 * backgrounds and descriptions to match.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.setting.repeat.RepeatSetting;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayerControlPanelView;

public class VideoPlayerControlPanelView extends AbstractPlayerControlPanelView {
    private static final String TAG = VideoPlayerControlPanelView.class.getSimpleName();
    /**
     * Shared formatter that setCurrentTime and setInfo use to render times with highlighted
     * leading zeros.
     */
    protected final TextFormatter appStore = TextFormatter.getInstance();

    private ImageButton rewindButton;
    private ImageButton forwardButton;
    private ImageButton playButton;
    ImageButton mylistButton;
    private ImageButton repeatButton;
    private TextView currentTimeText;
    private TextView durationText;

    private ImageView cursorImage;

    /**
     * Total length in milliseconds; setInfo derives it and uses it as the seek bar's maximum.
     */
    private int durationMs;
    private ProgressBar seekBar;

    /**
     * Set by setListener and called by the button handlers.
     */
    VideoPlayerListener listener;

    boolean isMember;
    /**
     * playing starts true, so the play button first acts as pause. commentPosting freezes playing
     * while a comment is entered, and operationEnabled gates the seek keys and play/pause.
     */
    boolean playing = true;
    boolean commentPosting;
    boolean operationEnabled = true;

    public VideoPlayerControlPanelView(Context context) {
        super(context);
        initCursor();
    }

    /**
     * Only center and enter count: key down starts a seek in the direction given by isNext, and
     * key up ends it through onNext. Auto-repeated key downs from a held key reach onSeekStart
     * again.
     */
    final void handleKey(KeyEvent event, boolean isNext) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Logger.info(TAG, "keydown");
                listener.onSeekStart(isNext);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Logger.info(TAG, "keyup");
                listener.onNext();
            }
        }
    }

    /**
     * The button is disabled and shown as unavailable before the request, so repeated presses
     * cannot start a second add; MylistAddCallback re-enables it. Without a listener no request is
     * sent, and the button stays disabled until setInfo enables it.
     */
    final void addToMylist() {
        mylistButton.setEnabled(false);
        mylistButton.setBackgroundResource(R.drawable.video_panel_player_button_addmylist_background_unavailable);

        MylistAddCallback callback = new MylistAddCallback(this);
        if (listener != null) {
            listener.setMylistCallback(callback);
        }
    }

    /**
     * Must run after the layout is inflated, or findViewById finds nothing and every field is left
     * null.
     */
    private void bindViews() {
        rewindButton = (ImageButton) findViewById(R.id.video_panel_player_button_rewind);
        forwardButton = (ImageButton) findViewById(R.id.video_panel_player_button_forward);
        playButton = (ImageButton) findViewById(R.id.video_panel_player_button_play);
        mylistButton = (ImageButton) findViewById(R.id.video_panel_player_button_mylist);
        commentPostButton = (ImageButton) findViewById(R.id.video_panel_player_button_comment_post);
        commentModeButton = (ImageButton) findViewById(R.id.video_panel_player_button_comment_mode);
        repeatButton = (ImageButton) findViewById(R.id.video_panel_player_button_repeat);
        currentTimeText = (TextView) findViewById(R.id.video_panel_player_text_current_time);
        durationText = (TextView) findViewById(R.id.video_panel_player_text_duration);
        commentDescriptionText = (TextView) findViewById(R.id.video_panel_player_text_description);
        seekBar = (ProgressBar) findViewById(R.id.video_panel_player_seekbar);
        cursorImage = (ImageView) findViewById(R.id.video_panel_player_cursor);
    }

    /**
     * Attaches one shared cursor image to all seven buttons with an offset of (16, 16) and routes
     * cursor moves to ControlPanelTouchListener.
     */
    private void initCursor() {
        focusHelper = new CursorPositioner(getContext());
        Point offset = new Point(16, 16);
        focusHelper.attachFocusListener(rewindButton, cursorImage, offset);
        focusHelper.attachFocusListener(forwardButton, cursorImage, offset);
        focusHelper.attachFocusListener(playButton, cursorImage, offset);
        focusHelper.attachFocusListener(mylistButton, cursorImage, offset);
        focusHelper.attachFocusListener(commentPostButton, cursorImage, offset);
        focusHelper.attachFocusListener(commentModeButton, cursorImage, offset);
        focusHelper.attachFocusListener(repeatButton, cursorImage, offset);
        focusHelper.setListener(new ControlPanelTouchListener(this));
    }

    @Override
    protected void applyAdjustments() {
        // Inflate before bindViews, and bindViews before bindButtons, which attaches
        // listeners to the bound buttons.
        inflate(getContext(), R.layout.video_panel_player, this);
        bindViews();
        bindButtons();
    }

    /**
     * Stores membership for the click listeners and swaps the comment-post and mylist backgrounds
     * between available and unavailable. The buttons stay enabled, so a non-member who presses one
     * still gets an explanatory toast.
     */
    public void setMemberMode(boolean isMember) {
        this.isMember = isMember;
        if (isMember) {
            commentPostButton.setBackgroundResource(R.drawable.video_panel_player_button_comment_post_background);
            mylistButton.setBackgroundResource(R.drawable.video_panel_player_button_addmylist_background);
        } else {
            commentPostButton.setBackgroundResource(R.drawable.video_panel_player_button_comment_post_background_unavailable);
            mylistButton.setBackgroundResource(R.drawable.video_panel_player_button_addmylist_background_unavailable);
        }

    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Logger.info(TAG, "Dispatchkeycode = " + event.getKeyCode());
        return super.onKeyEvent(event);
    }

    /**
     * Puts the cursor and focus on the play button before the base class shows the panel, so every
     * showing starts on play.
     */
    @Override
    protected void onBeforeShow() {
        focusHelper.placeCursor(playButton, new Point(16, 16));
        playButton.requestFocus();
        super.onBeforeShow();
    }

    /**
     * Stopping the auto-hide timer on key down and restarting it on key up keeps the panel visible
     * while a key, such as a held seek key, is down. The event is still dispatched normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            autoHideTimer.stop();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            autoHideTimer.start();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each handler gets this view and works through its fields. Rewind and forward use key
     * listeners rather than click listeners because a seek needs both key down and key up.
     */
    private void bindButtons() {
        commentPostButton.setOnClickListener(new CommentPostClickListener(this));

        playButton.setOnClickListener(new PlayPauseClickListener(this));
        mylistButton.setOnClickListener(new MylistClickListener(this));
        rewindButton.setOnKeyListener(new RewindKeyListener(this));
        forwardButton.setOnKeyListener(new ForwardKeyListener(this));
        repeatButton.setOnClickListener(new RepeatClickListener(this));
        setupCommentModeButton();
    }

    /**
     * Sets the play look and clears playing. It is ignored while a comment is being posted, so
     * playing keeps its pre-posting value for onPlaybackEnded.
     */
    public void activatePlayButton() {
        if (!commentPosting) {
            Logger.info(TAG, "activate play button by paused");
            playing = false;
            playButton.setBackgroundResource(R.drawable.video_panel_player_button_play_background);
            playButton.setContentDescription(getResources().getString(R.string.video_panel_player_button_play_desc));
            updateDescriptionIfFocused(playButton);
        }
    }

    /**
     * Sets playing and the pause look, with the same commentPosting guard as activatePlayButton.
     */
    public void showPauseButton() {
        if (!commentPosting) {
            Logger.info(TAG, "activate pause button by played");
            playing = true;
            playButton.setBackgroundResource(R.drawable.video_panel_player_button_pause_background);
            playButton.setContentDescription(getResources().getString(R.string.video_panel_player_button_pause_desc));
            updateDescriptionIfFocused(playButton);
        }
    }

    /**
     * commentPosting is cleared only after the resume call, so any play-button update made during
     * that call is still ignored.
     */
    public void onPlaybackEnded() {
        restartAutoHide();
        // ポーズ状態じゃないときは再生を再開する。
        if (playing) {
            listener.onResume(false);
        }
        commentPosting = false;
    }

    /**
     * time is in milliseconds. The label gets whole seconds, truncated, and the seek bar gets the
     * raw value against the millisecond maximum from setInfo; for example, 45500 shows 45 seconds
     * and fills half the bar of a 90-second video.
     */
    public void setCurrentTime(int time) {
        String text = appStore.formatLongDuration(time / 1000);
        String convertedDuration = appStore.highlightLeadingZeros(text);
        currentTimeText.setText(Html.fromHtml(convertedDuration));
        seekBar.setProgress(time);
    }

    public void setInfo(ThreadData threadData) {
        // The value from getId is treated as seconds and scaled to milliseconds to match the units
        // setCurrentTime receives.
        int duration = threadData.getId().intValue();
        durationMs = duration * 1000;
        String text = appStore.formatLongDuration(duration);
        String convertedDuration = appStore.highlightLeadingZeros(text);
        durationText.setText(Html.fromHtml(convertedDuration));
        seekBar.setMax(durationMs);
        // Loading new info re-enables the mylist button.
        mylistButton.setEnabled(true);
    }

    public void setListener(VideoPlayerListener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    /**
     * Swaps the rewind, forward and play/pause backgrounds between normal and unavailable,
     * choosing play or pause art from playing. The listeners also read operationEnabled and ignore
     * input while it is false.
     */
    public void setOperationEnabled(boolean operationEnabled) {
        Logger.info(TAG, "setOperationEnabled:" + operationEnabled);
        this.operationEnabled = operationEnabled;
        if (operationEnabled) {
            rewindButton.setBackgroundResource(R.drawable.video_panel_player_button_rewind_background);
            forwardButton.setBackgroundResource(R.drawable.video_panel_player_button_foward_background);
            if (playing) {
                playButton.setBackgroundResource(R.drawable.video_panel_player_button_pause_background);
            } else {
                playButton.setBackgroundResource(R.drawable.video_panel_player_button_play_background);
            }
        } else {
            rewindButton.setBackgroundResource(R.drawable.video_panel_player_button_rewind_background_unavailable);
            forwardButton.setBackgroundResource(R.drawable.video_panel_player_button_foward_background_unavailable);
            if (playing) {
                playButton.setBackgroundResource(R.drawable.video_panel_player_button_pause_background_unavailable);
            } else {
                playButton.setBackgroundResource(R.drawable.video_panel_player_button_play_background_unavailable);
            }
        }
    }

    /**
     * Updates both the art and the spoken description, then refreshes the on-screen description if
     * the repeat button has focus.
     */
    public void setRepeatButtonState(boolean repeatOn) {
        if (repeatOn) {
            repeatButton.setBackgroundResource(R.drawable.video_panel_player_button_repeat_on_background);
            repeatButton.setContentDescription(getResources().getString(R.string.video_panel_player_button_repeat_on_desc));
        } else {
            repeatButton.setBackgroundResource(R.drawable.video_panel_player_button_repeat_off_background);
            repeatButton.setContentDescription(getResources().getString(R.string.video_panel_player_button_repeat_off_desc));
        }
        updateDescriptionIfFocused(repeatButton);
    }

    /**
     * Applies a stored setting to the repeat button and the comment display mode button.
     */
    public void setSetting(RepeatSetting setting) {
        setRepeatButtonState(setting.isRepeatPlay());
        setCommentDisplayModeButtonState(setting.getCommentDisplayMode());
    }
}
