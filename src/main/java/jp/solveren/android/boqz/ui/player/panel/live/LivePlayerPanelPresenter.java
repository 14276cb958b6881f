/*
 * Presenter between the live player screen and its control view. View events such as text
 * submission, playlist changes, refresh and mode switching are forwarded to the player screen, and
 * player updates such as time and button state are pushed to the view. Both ends are held in
 * inherited fields typed by the base class and cast on each call, so setPlayer and setView must
 * run before any callback arrives. setView also registers this presenter as the view's listener.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import java.util.List;

import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.ui.player.live.LiveConfirmListener;
import jp.solveren.android.boqz.ui.player.live.LiveDialogListener;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayerPanel;

public class LivePlayerPanelPresenter extends AbstractPlayerPanel implements LiveDialogListener, LivePlayerPanelListener {
	protected static final String TAG = LivePlayerPanelPresenter.class.getSimpleName();
	
	/**
	 * Any player event closes the comment panel.
	 */
	@Override
	public void onPlayerEvent() {
		((LivePlayerControl) commentPanelListener).hideCommentPanel();
	}

	@Override
	public void resetItems() {
	}

	public void updateCurrentTime(int time) {
		((LivePlayerControl) commentPanelListener).setCurrentTime(time);
	}

	public void setTime(int current, int duration) {
		((LivePlayerControl) commentPanelListener).setDuration(current, duration);
	}

	/**
	 * A full-text submission posts in NORMAL mode, while onPost posts in EASY mode.
	 */
	@Override
	public void onTextSubmitted(String text) {
		((LiveConfirmListener) playerScreen).postComment(text, OperationMode.NORMAL);
	}

	@Override
	public void onItemChanged(PlayList newPlayList) {
		((LiveConfirmListener) playerScreen).changePlayList(newPlayList);
	}

	@Override
	public void setItemList(PlayList current, List newList) {
		((LiveConfirmListener) playerScreen).changePlayList(current, newList);
	}

	public void setPlayer(LiveConfirmListener player) {
		this.playerScreen = player;
	}

	public void setView(LivePlayerControl view) {
		this.commentPanelListener = view;
		view.setListener(this);
	}

	public void updateCommentPostButton(boolean active) {
		((LivePlayerControl) commentPanelListener).setCommentPostButtonState(active);
	}

	/**
	 * The first panel action opens the comment panel on the view.
	 */
	@Override
	public void onFirstAction() {
		((LivePlayerControl) commentPanelListener).showCommentPanel();
	}

	@Override
	public void onPost(String text) {
		((LiveConfirmListener) playerScreen).postComment(text, OperationMode.EASY);
	}

	public void setCommentModeEnabled(boolean enabled) {
		((LivePlayerControl) commentPanelListener).setCommentModeChangeable(enabled);
	}

	/**
	 * A refresh request is handled as a confirmation on the player screen.
	 */
	@Override
	public void refresh() {
		((LiveConfirmListener) playerScreen).onConfirm();
	}

	@Override
	public void onSecondAction() {
		// The player switches to the next mode, and the button mirrors the mode it returns.
		CommentDisplayMode mode = ((LiveConfirmListener) playerScreen).switchCommentDisplayMode();
		((LivePlayerControl) commentPanelListener).setCommentDisplayModeButtonState(mode);
	}
}
