/*
 * Container for the video player's control panels: it builds the info, playlist and player panels
 * plus a comment panel, and routes each control call to the panel that handles it. Thread data
 * fans out to the player, info and comment panels, and listener registration reaches the base
 * class and all three panels. The panels exist only after initPanels runs, so the routing methods
 * depend on it having been called first.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.Context;

import java.util.List;

import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.setting.CommentSetting;
import jp.solveren.android.boqz.setting.repeat.RepeatSetting;
import jp.solveren.android.boqz.ui.player.panel.AbstractControlPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.EasyCommentPanelListener;

public class VideoControllPanelContainerView extends AbstractControlPanelContainerView implements
		VideoPlayerControlView {
	private VideoInfoControlPanelView infoPanel;
	private VideoPlayListControlPanelView playListPanel3;
	VideoPlayerControlPanelView playerPanel;

	public VideoControllPanelContainerView(Context context) {
		super(context);
	}

	@Override
	public void showMessage(SessionInfo itemData) {
		// The session info is cast without a check, so callers must pass ThreadData or a
		// ClassCastException follows.
		ThreadData thread = (ThreadData) itemData;
		playerPanel.setInfo(thread);
		infoPanel.bindData(thread);
		commentPanel.init();
	}

	@Override
	public void setCommentList(PlayList currentList, List itemList) {
		playListPanel3.setPlayList(currentList, itemList);
	}

	@Override
	public void setCommentInfo(CommentSetting commentSetting) {
		playerPanel.setSetting((RepeatSetting) commentSetting);
	}

	@Override
	public void setCommentPanelVisible(boolean visible) {
		// Member mode on the player panel follows comment panel visibility and is set before the
		// base class updates that panel.
		playerPanel.setMemberMode(visible);
		super.setCommentPanelVisible(visible);
	}

	@Override
	protected void initChildViews() {
	}

	@Override
	public void onHide() {
		playerPanel.onPlaybackEnded();
	}

	@Override
	public void hideCommentPanel() {
		super.hideCommentPanel();
	}

	@Override
	protected void initPanels() {
		infoPanel = new VideoInfoControlPanelView(getContext());
		playListPanel3 = new VideoPlayListControlPanelView(getContext());
		playerPanel = new VideoPlayerControlPanelView(getContext());
		// The order of these adds sets the order of the panels list.
		panels.add(infoPanel);
		panels.add(playListPanel3);
		panels.add(playerPanel);
		
		// The playlist panel is also stored in the base class field, so inherited logic works on
		// the same instance.
		playListPanel = playListPanel3;
		commentPanel = new VideoCommentPanelView(getContext());
		// Going back from the comment panel is handled by a visibility listener bound to this
		// container.
		commentPanel.setOnBackListener(new VideoControlPanelVisibilityListener(this));
	}

	@Override
	public void showCommentPanel() {
		commentPanel.show();
		hideCurrentPanel();
	}

	@Override
	public void showPauseButton() {
		playerPanel.activatePlayButton();
	}
	
	@Override
	public void onPlaybackEnded() {
		playerPanel.showPauseButton();
	}

	@Override
	public void showPlayerPanel() {
		// When the player panel is already current, nothing happens, so it is not hidden and shown
		// again.
		if (currentPanel != playerPanel) {
			hideCurrentPanel();
			showPanelView(playerPanel);
		}
	}

	@Override
	public void setCommentDisplayModeButtonState(CommentDisplayMode mode) {
		playerPanel.setCommentDisplayModeButtonState(mode);
	}

	@Override
	public void setCommentModeChangeable(boolean enabled) {
		playerPanel.setCommentModeChangeable(enabled);
	}

	@Override
	public void setCommentPostButtonState(boolean active) {
		playerPanel.setCommentPostButtonState(active);
		super.setCommentPostButtonState(active);
	}

	@Override
	public void setCurrentTime(int time) {
		playerPanel.setCurrentTime(time);
	}

	@Override
	public void setListener(EasyCommentPanelListener playerPanelListener) {
		// The generic listener is narrowed to VideoPlayerEventListener and routed to the overload
		// below; any other listener type throws a ClassCastException.
		setListener((VideoPlayerEventListener) playerPanelListener);
	}

	@Override
	public void setListener(VideoPlayerEventListener playerPanelListener) {
		super.setListener(playerPanelListener);
		playerPanel.setListener(playerPanelListener);
		playListPanel3.setListener(playerPanelListener);
		infoPanel.setListener(playerPanelListener);
	}

	@Override
	public void setOperationEnabled(boolean enabled) {
		playerPanel.setOperationEnabled(enabled);
	}

	@Override
	public void setRepeatButtonState(boolean repeatable) {
		playerPanel.setRepeatButtonState(repeatable);
	}
}
