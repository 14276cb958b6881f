/*
 * Player control panel for live programs. It inflates live_panel_player, binds the comment,
 * reload, register and provider-info buttons, moves one cursor image with focus through
 * CursorPositioner, and shows the current play time. setSession restyles the register and
 * provider-info buttons by provider type and, for channel or community programs, adds a matching
 * provider info panel; official programs get toasts instead. While that info panel is showing, it
 * blocks normal key handling, back closes it, and the auto-hide timer is paused around it and
 * around key presses. The button handlers act only after playerControlListener is set.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.chat.CommunityType;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.setting.basic.BasicSettingContract;
import jp.solveren.android.boqz.text.TimeFormatter;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayerControlPanelView;
import jp.solveren.android.boqz.ui.player.panel.AbstractProviderInfoPanelView;
import jp.solveren.android.boqz.ui.player.panel.ChannelInfoPanelView;
import jp.solveren.android.boqz.ui.player.panel.CommunityInfoPanelView;
import jp.solveren.android.boqz.ui.player.panel.PanelStateListener;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import org.b.a.identity.impl.LongValue;

public class LivePlayerControlPanelView extends AbstractPlayerControlPanelView implements
        PanelStateListener {

    private static final String TAG = LivePlayerControlPanelView.class.getSimpleName();

    /**
     * 現在再生時間
     */
    private TextView currentTimeText;

    /**
     * フォローボタン
     */
    ImageButton registerButton;
    /**
     * 供給元情報ボタン
     */
    private ImageButton providerInfoButton;
    /**
     * リロードボタン
     */
    private ImageButton reloadButton;
    /**
     * カーソル
     */
    private ImageView cursorImage;

    /**
     * 供給元情報パネル
     */
    private AbstractProviderInfoPanelView providerInfoPanel;
    /**
     * リスナー
     */
    PlayerControlListener playerControlListener;

    /**
     * Whole seconds of play time from the last setCurrentTime.
     */
    private int currentSeconds;
    /**
     * Set only by ProgramInfo sessions; the switches that read it need such a session first,
     * because switching on a null enum throws NullPointerException.
     */
    private CommunityType playerMode;
    private TimeFormatter timeFormatter = TimeFormatter.getInstance();

    public LivePlayerControlPanelView(Context context) {
        super(context);
        // Focus listeners are attached by this constructor only, not by the AttributeSet one.
        initTooltips();
    }

    public LivePlayerControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コメントの投稿欄を表示します。
     */
    private void showCommentPanel() {
        // Moves the cursor to the post button with the same Point used in initTooltips, and gives
        // it focus.
        focusHelper.placeCursor(commentPostButton, new Point(16, 16));
        commentPostButton.requestFocus();
        if (providerInfoPanel != null) {
            providerInfoPanel.hide();
        }
        // Undoes the GONE set on this child by showProviderInfoMessage.
        getChildAt(0).setVisibility(VISIBLE);
    }

    private void bindViews() {
        commentPostButton = (ImageButton) findViewById(R.id.live_panel_player_button_comment_post);
        commentModeButton = (ImageButton) findViewById(R.id.live_panel_player_button_comment_mode);

        reloadButton = (ImageButton) findViewById(R.id.live_panel_player_button_reload);
        registerButton = (ImageButton) findViewById(R.id.live_panel_player_button_register);
        providerInfoButton = (ImageButton) findViewById(R.id.live_panel_player_button_provider_info);

        currentTimeText = (TextView) findViewById(R.id.live_panel_player_text_current_time);
        commentDescriptionText = (TextView) findViewById(R.id.live_panel_player_text_description);

        cursorImage = (ImageView) findViewById(R.id.live_panel_player_image_cursor);
    }

    private void initTooltips() {
        focusHelper = new CursorPositioner(getContext());

        // All five buttons share one cursor image and one placement point, so focus on any of them
        // moves the same cursor.
        Point posArg = new Point(16, 16);
        focusHelper.attachFocusListener(commentPostButton, cursorImage, posArg);
        focusHelper.attachFocusListener(commentModeButton, cursorImage, posArg);
        focusHelper.attachFocusListener(reloadButton, cursorImage, posArg);
        focusHelper.attachFocusListener(registerButton, cursorImage, posArg);
        focusHelper.attachFocusListener(providerInfoButton, cursorImage, posArg);
        focusHelper.setListener(new ControlViewListener(this));
    }

    /**
     * フォローボタンが押された時の処理です。
     * 
     */
    final void showRegisterMessage() {
        // CHANNEL and COMMUNITY ask the provider info panel to join; OFFICIAL shows a toast and
        // re-enables the button; other modes do nothing.
        if (playerControlListener != null) {
            switch (playerMode) {
                case CHANNEL:
                case COMMUNITY:
                    // providerInfoPanel exists in these two modes because setSession creates it
                    // for them.
                    providerInfoPanel.requestJoin();
                    break;
                case OFFICIAL:
                    String message = getResources().getString(R.string.live_register_official);
                    // 5秒表示する。
                    BoqzToast.create(getContext(), message, 5000).show();
                    registerButton.setEnabled(true);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * 供給元情報ボタンが押された時の処理です。
     */
    final void showProviderInfoMessage() {
        if (playerControlListener != null) {
            switch (playerMode) {
                case CHANNEL:
                case COMMUNITY:
                    // The info panel takes the place of the first child on screen;
                    // showCommentPanel reverses this.
                    providerInfoPanel.show();
                    getChildAt(0).setVisibility(GONE);
                    // 供給元情報でパネルが隠れないように、タイマーは切る。
                    autoHideTimer.stop();
                    break;
                case OFFICIAL:
                    String message = getResources().getString(R.string.live_official_info);
                    // 5秒表示する。
                    BoqzToast.create(getContext(), message, 5000).show();
                    registerButton.setEnabled(true);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void applyAdjustments() {
        // パネルの実体をとりこみます。
        inflate(getContext(), R.layout.live_panel_player, this);

        // Views are looked up only after inflation, and buttons are wired only after lookup, so
        // this order must stay.
        bindViews();
        bindButtons();
    }

    protected void setSession(SessionInfo session) {

        // A panel left from an earlier session is removed first, so at most one provider info
        // panel is attached.
        if (providerInfoPanel != null) {
            // もし供給元情報パネルが表示されていたら消す。
            removeView(providerInfoPanel);
            providerInfoPanel = null;
        }

        // A non-ProgramInfo session leaves playerMode and the buttons as they were, but the old
        // info panel is already gone.
        if (session instanceof ProgramInfo) {
            ProgramInfo programInfo = (ProgramInfo) session;
            playerMode = programInfo.getProviderType();
            registerButton.setEnabled(true);
            providerInfoButton.setEnabled(true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            switch (playerMode) {
                case CHANNEL:
                    registerButton
                            .setBackgroundResource(R.drawable.live_panel_player_button_register_background);
                    registerButton.setContentDescription(getResources().getString(
                            R.string.live_panel_player_button_follow_channel_desc));
                    providerInfoButton
                            .setBackgroundResource(R.drawable.live_panel_player_button_provider_info_background);
                    providerInfoButton.setContentDescription(getResources().getString(
                            R.string.live_panel_player_button_channel_info_desc));

                    providerInfoPanel = new ChannelInfoPanelView(getContext());
                    // For example, a global id of ch123 becomes 123; every "ch" in the string is
                    // removed, and a remainder that is not a number makes Long.valueOf throw
                    // NumberFormatException.
                    String channelIdString = programInfo.getChannel().getGlobalId()
                            .replaceAll("ch", "");
                    providerInfoPanel.setProviderId(LongValue.of(Long
                            .valueOf(channelIdString)));
                    providerInfoPanel.setListener(this);
                    addView(providerInfoPanel, lp);
                    break;
                case COMMUNITY:
                    registerButton
                            .setBackgroundResource(R.drawable.live_panel_player_button_register_background);
                    registerButton.setContentDescription(getResources().getString(
                            R.string.live_panel_player_button_join_community_desc));
                    providerInfoButton
                            .setBackgroundResource(R.drawable.live_panel_player_button_provider_info_background);
                    providerInfoButton.setContentDescription(getResources().getString(
                            R.string.live_panel_player_button_community_info_desc));

                    providerInfoPanel = new CommunityInfoPanelView(getContext());
                    providerInfoPanel.setProviderId(programInfo.getCommunity().value());
                    providerInfoPanel.setListener(this);
                    addView(providerInfoPanel, lp);
                    break;
                case OFFICIAL:
                    // Official programs get no info panel, which is why other methods check
                    // providerInfoPanel for null.
                    registerButton
                            .setBackgroundResource(R.drawable.live_panel_player_button_register_background_unavailable);
                    registerButton.setContentDescription("");
                    providerInfoButton
                            .setBackgroundResource(R.drawable.live_panel_player_button_provider_info_background_unavailable);
                    providerInfoButton.setContentDescription("");

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibilityChanged) {
        // Only the background changes between the two states; the button is enabled in both.
        if (visibilityChanged) {
            registerButton
                    .setBackgroundResource(R.drawable.live_panel_player_button_register_background);

        } else {
            registerButton
                    .setBackgroundResource(R.drawable.live_panel_player_button_register_background_unavailable);
        }
        registerButton.setEnabled(true);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Starts as true, so while the info panel is showing every key counts as handled, back or
        // not.
        boolean result = true;

        // 供給元情報が表示されている場合は、戻るキーのイベントで非表示にする。
        if (providerInfoPanel == null || !providerInfoPanel.isShowing()) {
            // ブロックされていない場合
            Logger.info(TAG, "Dispatchkeycode = " + event.getKeyCode());
            result = super.onKeyEvent(event);
        } else {
            // Only the release of back closes the panel; the press is consumed as well.
            boolean isBackKey = event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            if (isBackKey) {
                // 戻るキーイベントで、供給元情報を非表示にする。
                SoundManager.getInstance().play(SoundEffect.SE_BACK);
                showCommentPanel();
                // Restarts the auto-hide timer that showProviderInfoMessage stopped.
                autoHideTimer.start();

            }
        }
        return result;
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        showCommentPanel();
    }

    @Override
    public void onPanelClosed() {
        // Called when the provider info panel closes: the register button is re-enabled, and
        // channel or community programs get their own toast message, while official programs get
        // none.
        registerButton.setEnabled(true);

        String message = "";
        switch (playerMode) {
            case CHANNEL:
                // 失敗
                message = getResources().getString(R.string.live_panel_channel_failed);
                // 5秒表示する。
                BoqzToast.create(getContext(), message, 5000).show();
                break;
            case COMMUNITY:
                // 失敗
                message = getResources().getString(R.string.live_panel_community_failed);
                // 5秒表示する。
                BoqzToast.create(getContext(), message, 5000).show();
                break;
            case OFFICIAL:
                break;
            default:
                break;
        }

    }

    @Override
    public boolean isBlocking() {
        // Blocking exactly while an info panel exists and is showing.
        return providerInfoPanel != null ? providerInfoPanel.isShowing() : false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info(TAG, "Dispatchkeycode = " + event.getKeyCode());
        // 供給元情報が表示されていたら
        if (providerInfoPanel == null || !providerInfoPanel.isShowing()) {
            // アクションイベントがおきたら自動非表示を再開する
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // コントロールパネルの非表示のタイマーがセットされていたら解除する
                autoHideTimer.stop();

            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // コントロールパネルを非表示にするタイマーをセットする
                autoHideTimer.start();

            }
        }
        // While no info panel is showing, a key press stops the auto-hide timer and its release
        // restarts it, so the panel stays up during input; the event is passed on in every case.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 必要なリスナー要素を渡す
     */
    private void bindButtons() {
        commentPostButton.setOnClickListener(new CommentSendClickListener(this));
        reloadButton.setOnClickListener(new SendSeClickListener(this));
        registerButton.setOnClickListener(new ReloadClickListener(this));
        providerInfoButton.setOnClickListener(new ActionClickListener(this));
        setupCommentModeButton();
    }

    public void hide() {
        restartAutoHide();
    }

    public void resetControls() {
        if (providerInfoPanel != null) {
            // Official programs have no info panel, so nothing changes for them.
            providerInfoPanel.setJoinEnabled(false);
        }
    }

    /**
     * @param currentTimeMs
     */
    public void setCurrentTime(int currentTimeMs) {
        // Integer division drops the milliseconds; for example, 3725400 ms gives 3725 s, which is
        // at least 3600 and uses formatWithHours, while 59999 ms gives 59 s and the format without
        // hours.
        currentSeconds = currentTimeMs / 1000;
        String text;
        if (currentSeconds >= 3600) {
            text = timeFormatter
                    .formatWithHours(currentSeconds);
        } else {
            text = timeFormatter
                    .formatWithoutHours(currentSeconds);
        }
        currentTimeText.setText(text);
    }

    public void setListener(PlayerControlListener listener) {
        super.setListener(listener);
        // Kept in its own field because the button handlers check it before acting.
        this.playerControlListener = listener;

    }

    /**
     * プレイヤーの設定に当たるものを設定する。
     * 
     * @param setting
     */
    public void setSetting(BasicSettingContract setting) {
        // Only the comment display mode is taken from the settings.
        setCommentDisplayModeButtonState(setting.getCommentDisplayMode());
    }
}
