/*
 * A container that adds the comment panel and the easy comment panel on top of the switchable
 * control panels, and routes remote key events among them. handleKeyEvent offers each event first
 * to the open comment panel, then to an active easy comment panel, then to the current panel, then
 * to a throttle. Only after that does it handle its own keys: center, up and down cycle the
 * panels, left or right opens the playlist panel, back closes the current panel, and the function
 * key opens easy comments. The easy comment panel opens only when three flags are true:
 * membership, a non-empty word list, and posting allowed. Otherwise the user sees a toast
 * explaining which one failed.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.player.panel.easycomment.EasyCommentPanelView;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;
import jp.talrolor.client.lib.common.util.Logger;

public abstract class AbstractControlPanelContainerView extends AbstractPanelSwitcherView implements CommentPanelListener {

	private static final String TAG = AbstractControlPanelContainerView.class.getSimpleName();
	protected boolean commentPostEnabled;
	private boolean easyCommentEnabled;
	private ThrottledKeyHandler keyFilter;
	protected EasyCommentPanelListener listener;

	protected abstract void initChildViews();

	protected EasyCommentPanelView easyCommentPanel;

	protected AbstractPlayListControlPanelView playListPanel;
	protected AbstractCommentPanelView commentPanel;
	private boolean playListOnly;
	private boolean isMember;

	private void setupPanelListener() {
		// The comment panel reports dismissal back to this container through
		// ControlPanelDismissListener.
		commentPanel.setPlayerPanelListener(new ControlPanelDismissListener(this));
	}

	public AbstractControlPanelContainerView(Context context) {
		super(context);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// commentPanel is not assigned anywhere in this class, so it must be non-null here. Of the
		// shown code, only initPanels, called from the super constructor, runs before this line.
		addView(commentPanel, params);

		easyCommentPanel = new EasyCommentPanelView(getContext());
		// The easy comment panel's hide events reach this container through
		// ControlPanelVisibilityListener.
		easyCommentPanel.setOnHideListener(new ControlPanelVisibilityListener(this));
		addView(easyCommentPanel, params);

		setupPanelListener();
		keyFilter = new ThrottledKeyHandler();
		initChildViews();
	}

	@Override
	protected void showPanelAt(int index) {
		// Showing a switcher panel first closes the comment panel, so the two are never open
		// together.
		if (commentPanel.isShowing()) {
			commentPanel.hide();
		}

		super.showPanelAt(index);
	}

	@Override
	public void setCommentPanelVisible(boolean visible) {
		// The visible flag is kept as membership and passed on as the easy panel's logged-in
		// state. The function key branch checks it before anything else.
		isMember = visible;
		easyCommentPanel.setLoggedIn(visible);
	}

	public boolean handleKeyEvent(KeyEvent event) {
		boolean result = true;

		Logger.info(TAG, "Dispatchkeycode = "+ event.getKeyCode());

		// The empty branches mean "consumed" and leave result true. The active easy comment panel
		// always consumes the event, whatever its own handler returns. An event the throttle
		// rejects returns false.
		if (commentPanel.isShowing() && commentPanel.handleKeyEvent(event)) {

		} else if (this.easyCommentPanel.isActive()) {

			this.easyCommentPanel.handleKeyEvent(event);

		} else if (currentPanel != null && currentPanel.onKeyEvent(event)) {

		} else if (!keyFilter.handleKeyEvent(event)) {
			result = false;
		} else {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				// In playlist-only mode the center, up, down and function keys are skipped here,
				// so only left/right and back reach this container.
				if (playListOnly == false) {
					if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && currentPanel == null && !commentPanel.isShowing()) {

						SoundManager.getInstance().play(SoundEffect.SE_OK);

						// With no panel open, showPreviousPanel starts from the last index, so
						// center opens the last panel in the list.
						showPreviousPanel();
						return result;

					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

						SoundManager.getInstance().play(SoundEffect.SE_MOVE);

						// Up moves forward through the panels. Stepping past the last panel closes
						// them all.
						showNextPanel();
						return result;

					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
						SoundManager.getInstance().play(SoundEffect.SE_MOVE);

						showPreviousPanel();
						return result;

					} else if (event.getKeyCode() == KeyEvent.KEYCODE_FUNCTION && (currentPanel == null || currentPanel.isBlocking() == false) && !commentPanel.isShowing()) {
						// opens the easy comment panel when commenting is allowed
						SoundManager.getInstance().play(SoundEffect.SE_OK);

						// The checks run in order: non-member, then an empty word list, then
						// posting locked. Each failure shows its own toast for 5000 and still
						// consumes the key.
						if (isMember) {
							if (easyCommentEnabled) {
								if (commentPostEnabled) {
									if (currentPanel != null) {
										// Any open switcher panel is closed before the easy
										// comment panel appears over the player.
										hideCurrentPanel();
									}

									this.notifyVisibleChange(true);
									easyCommentPanel.show(false);
								} else {
									String text = getResources().
											getString(R.string.comment_send_locked);

									BoqzToast.create(getContext(), text, 5000).show();
								}
							} else {
								String text = getResources().
										getString(R.string.easy_comment_disabled);

								BoqzToast.create(getContext(), text, 5000).show();
							}
						} else {
							String text = getResources().
									getString(R.string.comment_send_nonmember);

							BoqzToast.create(getContext(), text, 5000).show();
						}
						return result;
					}
				}


				// isPanelShowing also counts the comment panels, so left/right opens the playlist
				// only when nothing at all is shown. The index is reset before showing it.
				if (!this.isPanelShowing() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
					// プレイリストパネルキーイベント
					playListPanel.resetIndex();
					this.showPanelView(playListPanel);

					SoundManager.getInstance().play(SoundEffect.SE_MOVE);
					this.notifyVisibleChange(true);

				} else {
					result = false;
				}

			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				// A back release with no current panel returns false, so back can travel on to the
				// host.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && currentPanel != null) {
					SoundManager.getInstance().play(SoundEffect.SE_CLOSE);

					hideCurrentPanel();
					this.notifyVisibleChange(false);

				} else {
					result = false;
				}

			} else {
				result = false;

			}

		}

		return result;
	}

	@Override
	public boolean isPanelShowing() {
		// Because of this override, onPanelHidden in the base class sends no "hidden" notice while
		// a comment panel is still open.
		if (commentPanel.isShowing() || easyCommentPanel.isActive()) {
			return true;
		} else {
			return super.isPanelShowing();
		}
	}

	public boolean isCommentInputActive() {
		return commentPanel.isShowing() || easyCommentPanel.isActive();
	}

	protected void onHide() {
	}

	@Override
	public void hideCommentPanel() {

		if (commentPanel.isShowing()) {
			commentPanel.hide();
		}

		if (easyCommentPanel.isActive()) {
			easyCommentPanel.hide(false);
		}

	}

	@Override
	public void setCommentPostButtonState(boolean enabled) {
		this.commentPostEnabled = enabled;
		commentPanel.setCommentable(enabled);
		easyCommentPanel.setCommentable(enabled);
	}

	public void setEasyCommentWordsList(List words) {
		// An empty list only disables easy comments; the easy panel keeps whatever words it was
		// given before.
		if (words.size() == 0) {
			easyCommentEnabled = false;
		} else {
			easyCommentEnabled = true;
			easyCommentPanel.setEasyCommentWordsList(words);
		}
	}

	public void setListener(EasyCommentPanelListener listener) {
		this.listener = listener;
		// The same listener object serves both the typed and the easy comment panels.
		commentPanel.setOnCommentPostRequestedListener(listener);
		easyCommentPanel.setOnEasyCommentPostRequestedListener(listener);
	}

	public void setPlayListPanelOnlyMode(boolean b) {
		this.playListOnly = b;
		// In playlist-only mode the playlist panel's navigation icon is hidden, matching the
		// skipped up/down handling.
		this.playListPanel.setNativationIconVisible(!b);
	}

}
