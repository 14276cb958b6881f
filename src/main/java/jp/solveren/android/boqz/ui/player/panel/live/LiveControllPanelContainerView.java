/*
 * Builds and coordinates the live player's control panels: an info panel, a playlist panel, a
 * player panel and a comment panel. initPanels creates all four and registers the first three in
 * the inherited panels list. The other methods mostly forward player state (session, times,
 * settings, listener, button states) to whichever child displays it. Fields filled in initPanels
 * are used without null checks, so initPanels must run before any forwarding call. The comment
 * panel's back listener hands control back to playerPanel by writing currentPanel directly.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.content.Context;

import java.util.List;

import jp.a.a.a.login.SessionInfo;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.setting.CommentSetting;
import jp.solveren.android.boqz.setting.basic.BasicSettingContract;
import jp.solveren.android.boqz.ui.player.panel.AbstractControlPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.EasyCommentPanelListener;

public class LiveControllPanelContainerView extends AbstractControlPanelContainerView implements LivePlayerControl {

    private LiveInfoControlPanelView infoPanel;
    /**
     * Package-visible so ControlPanelBackListener can make it the current panel and show it again.
     */
    LivePlayerControlPanelView playerPanel;
    private LivePlayListControlPanelView livePlayListPanel;

    public LiveControllPanelContainerView(Context context) {
        super(context);

    }

    /**
     * 各パネルの調整
     */
    @Override
    protected void initChildViews() {
        setCommentPanelVisible(true);
    }

    /**
     * プレイヤーの時間を設定する
     * 
     * @param current
     * @param duration
     */
    @Override
    public void setDuration(int current, int duration) {
        // Only the info panel gets these times; the player panel's clock is set separately through
        // setCurrentTime.
        infoPanel.updateTimes(current, duration);
    }

    /**
     * 現在再生しているセッション情報を設定する
     * 
     * @param session
     */
    @Override
    public void showMessage(SessionInfo session) {

        // Both children receive the same session; the info panel ignores it unless it is a
        // ProgramInfo.
        playerPanel.setSession(session);
        infoPanel.setSession(session);

        /*
         * 切り替えられるパネルのデータをリセットする
         */
        commentPanel.init();
    }

    /**
     * プレイリスト
     * @param playList
     * @param registedChannelIds
     */
    @Override
    public void setCommentList(PlayList playList, List registedChannelIds) {
        livePlayListPanel.setPlayList(playList, registedChannelIds);
    }

    /**
     * コメントに関する設定を反映する
     */
    @Override
    public void setCommentInfo(CommentSetting setting) {
        // The cast throws ClassCastException if the given CommentSetting does not also implement
        // BasicSettingContract.
        BasicSettingContract basicSetting = (BasicSettingContract) setting;
        playerPanel.setSetting(basicSetting);
    }

    @Override
    public void onHide() {
        playerPanel.hide();
    }

    @Override
    public void hideCommentPanel() {
        // Stops the playlist's repeat timer, cancels its pending fetches and restores its layout
        // before the base class hides the comment panel.
        livePlayListPanel.configureItemSize();
        super.hideCommentPanel();
    }

    @Override
    protected void initPanels() {

        // パネルの生成
        infoPanel = new LiveInfoControlPanelView(getContext());
        livePlayListPanel = new LivePlayListControlPanelView(getContext());
        playerPanel = new LivePlayerControlPanelView(getContext());

        panels.add(infoPanel);
        panels.add(livePlayListPanel);
        panels.add(playerPanel);
        // The same playlist instance is also stored in the base class's playListPanel field, so
        // base-class code works on this object.
        playListPanel = livePlayListPanel;

        commentPanel = new LiveCommentPanelView(getContext());
        // Back from the comment panel runs ControlPanelBackListener, which switches currentPanel
        // to playerPanel and makes it visible.
        commentPanel.setOnBackListener(new ControlPanelBackListener(this));
    }

    @Override
    public void showCommentPanel() {
        // The comment panel is shown first, and only then is the current panel hidden.
        commentPanel.show();
        hideCurrentPanel();
    }

    @Override
    public void resetControls() {
        playerPanel.resetControls();
    }

    @Override
    public void setCommentDisplayModeButtonState(CommentDisplayMode mode) {
        playerPanel.setCommentDisplayModeButtonState(mode);
    }

    @Override
    public void setCommentModeChangeable(boolean changeable) {
        playerPanel.setCommentModeChangeable(changeable);
    }

    /**
     * 再生時間のセット
     */
    @Override
    public void setCurrentTime(int currentTimeMs) {
        playerPanel.setCurrentTime(currentTimeMs);
    }

    @Override
    public void setListener(EasyCommentPanelListener easyListener) {
        // Narrows to LivePlayerPanelListener; any other EasyCommentPanelListener makes the cast
        // throw ClassCastException.
        setListener((LivePlayerPanelListener) easyListener);
    }

    @Override
    public void setListener(LivePlayerPanelListener listener) {
        // One listener object is shared by the base class and all three live child panels.
        super.setListener(listener);
        playerPanel.setListener(listener);
        livePlayListPanel.setListener(listener);
        infoPanel.setListener(listener);
    }

    @Override
    public void setCommentPostButtonState(boolean allowed) {
        // The player panel's own post button is updated first, then the base class applies the
        // same state.
        playerPanel.setCommentPostButtonState(allowed);
        super.setCommentPostButtonState(allowed);
    }
}
