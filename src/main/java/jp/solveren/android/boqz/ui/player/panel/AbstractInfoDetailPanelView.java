/*
 * A detail view with a row of at most five tabs and a focusable playlist below them. The tabs are
 * built from the session's cookies. show focuses the selected tab, enters the loading state and
 * asks the subclass to load that tab through onTabSelected. The result comes back through
 * onPlayListLoaded, which drops the entries matching the session user, ends loading and shows
 * either the list or a notice. The notice and the playlist never show together. handleKeyEvent
 * moves focus between the tabs (up) and the playlist (down), and tabItemFocused tracks which of
 * the two has focus.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.BaseItem;
import jp.a.a.a.login.SessionInfo;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.base.TabItem;
import jp.solveren.android.boqz.ui.base.TabView;
import jp.solveren.android.boqz.ui.loading.LoadingView;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;

public abstract class AbstractInfoDetailPanelView extends AbstractPlayerPanelView {

	private static final String TAG = AbstractInfoDetailPanelView.class.getSimpleName();

	protected TabView tabView;

	private CursorPositioner cursorManager;
	private Point tabCursorOffset;

	protected List items;
	protected SessionInfo session;

	private FocusablePlayListLayout playListLayout;
	TextView itemTitle;
	PlayList playList;

	private boolean tabItemFocused;
	private ThrottledKeyHandler keyFilter;

	private TextView noticeText;
	List pendingItems;
	EasyCommentPanelListener listener;

	protected Future loadTask;

	private ImageView tabCursor;
	private ImageView playListCursor;

	private LoadingView loadingView;

	private ImageView background;

	private ViewGroup tagContents;

	private void addTabItem(BaseItem item) {
		// Every tab uses the same icon pair and is labelled with the item's name.
		tabView.addItem(R.drawable.icon_07, R.drawable.icon_08, item.getName());
	}

	private void removeOwnEntries(PlayList playList) {
		// Entries are removed from the PlayList's own item list through the iterator, so the
		// caller's object changes.
		final Iterator iterator = playList.getItems().iterator();

		while (iterator.hasNext()) {
			final PlayListItem item = (PlayListItem) iterator.next();
			// Entries with the shown content's id are removed from the list in place. session must
			// be set.
			if (item.getId().equals(session.getUser().getValue())) {
				iterator.remove();
			}
		}
	}

	final synchronized void startLoading() {

		// A pending load is cancelled with interruption allowed; the field itself is cleared only
		// in finishLoading.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}

		Logger.info(TAG, "onLoading");
		loadingView.show();
		// The spinner shows without text, and the playlist, the notice and the title are all
		// cleared while a tab loads.
		loadingView.hideText();

		this.playListLayout.setVisibility(View.GONE);
		this.noticeText.setVisibility(View.GONE);
		this.itemTitle.setText("");
	}

	private synchronized void finishLoading() {
		// Clearing the task means a later startLoading will not cancel a load that has already
		// finished.
		this.loadTask = null;

		Logger.info(TAG, "onLoaded");
		loadingView.hide();
		this.playListLayout.setVisibility(View.VISIBLE);
	}

	public void onPlayListLoaded(PlayList playList, List pendingItems, String errorText) {
		// Filtering runs before the size check, so a list holding only the shown content's entries
		// shows errorText.
		removeOwnEntries(playList);

		finishLoading();
		setPlayList(playList);
		this.pendingItems = pendingItems;

		// Example: a list whose two entries both match the user's id ends up empty. setPlayList
		// then hides the layout and keeps the previous list, and the notice shows errorText.
		if (playList.getItems().size() == 0) {
			setNoticeText(errorText);
		}
	}

	protected abstract void onTabSelected(int index);

	private void setItemLayout() {
		// Fixed pixel sizes; the focused size equals the normal size, so a focused item is not
		// enlarged.
		playListLayout.setItemMargin(3);

		playListLayout.setItemTop(0);
		playListLayout.setItemLeft(113);
		playListLayout.setItemHeight(133);
		playListLayout.setItemWidth(237);

		playListLayout.setFocusItemHeight(133);
		playListLayout.setFocusItemWidth(237);
	}

	private void setupListeners() {
		tabView.setOnSelectionChangedListener(new PanelPageChangeListener(this));
		playListLayout.setFocusablePlayListLayoutEventListener(new InfoDetailPanelListener(this));
	}

	public AbstractInfoDetailPanelView(Context context) {
		super(context);
	}

	public AbstractInfoDetailPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void applyAdjustments() {
		inflate(getContext(), R.layout.panel_info_detail, this);
		this.tabCursorOffset = new Point(6, 10);

		this.keyFilter = new ThrottledKeyHandler();

		this.tabView = (TabView) findViewById(R.id.panel_info_tabview);
		this.tabView.setMaxItemCount(5);
		// The tab view shares the throttle used by handleKeyEvent, so both are rate-limited
		// together.
		this.tabView.setThrottle(this.keyFilter);

		tabCursor = (ImageView) findViewById(R.id.panel_info_cursor_tab);
		this.playListCursor = (ImageView) findViewById(R.id.panel_info_cursor_playlist);

		this.playListLayout = (FocusablePlayListLayout) findViewById(R.id.panel_info_rotatable);
		this.itemTitle = (TextView) findViewById(R.id.panel_info_text_item_title);
		this.noticeText = (TextView) findViewById(R.id.panel_info_text_notice);

		this.cursorManager = new CursorPositioner(this.getContext());
		this.playListLayout.bind(cursorManager, playListCursor);

		this.background = (ImageView) findViewById(R.id.panel_info_bg);
		this.tagContents = (ViewGroup) findViewById(R.id.panel_info_tag_contents);
		this.loadingView = (LoadingView) findViewById(R.id.panel_info_loading);

		setupListeners();
		// The panel starts hidden; show makes it visible.
		this.hide();

		setItemLayout();
	}

	public boolean handleKeyEvent(KeyEvent event) {
		// A press during a playlist animation is consumed without effect. Up and down presses are
		// always consumed, even when focus cannot move. Left and right only play a sound and then
		// fall through to return false, so the views handle the actual move.
		boolean result = true;

		// events dropped by the throttle are reported as consumed
		if(keyFilter.handleKeyEvent(event)) {

			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				if(playListLayout.isAnimating()) {
					return result;
				}

				if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
					if(tabView.getSelectedItem() != null && tabItemFocused == false) {
						SoundManager.getInstance().play(SoundEffect.SE_MOVE);
						tabView.getSelectedItem().requestFocus();
						tabItemFocused = true;
						itemTitle.setText("");
					}
					return result;
				}
				else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
					if(playListLayout.getVisibility() == View.VISIBLE) {
						SoundManager.getInstance().play(SoundEffect.SE_MOVE);
						playListLayout.updateMetrics();
						tabItemFocused = false;
					}
					return result;
				}
				else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if(tabView.getItems().size() > 0) {
						// The sound depends on where focus is: SE_MOVE on the tabs,
						// SE_SLIDELIST_MOVE on the playlist. Nothing plays when there are no tabs.
						SoundEffect soundEffect = tabItemFocused ?  SoundEffect.SE_MOVE : SoundEffect.SE_SLIDELIST_MOVE;
						SoundManager.getInstance().play(soundEffect);
					}
				}
			}

			result = false;
		}

		return result;
	}

	@Override
	public void show() {

		// Old content is hidden before the panel shows. With no tabs, nothing loads and both views
		// stay hidden.
		playListLayout.setVisibility(GONE);
		noticeText.setVisibility(GONE);

		super.show();

		if(tabView.getItems().size() > 0) {
			tabItemFocused = true;

			// The cursor is placed directly because the tab may already have focus, in which case
			// no focus change would move it.
			cursorManager.placeCursor(tabView.getSelectedItem(), tabCursorOffset);
			tabView.getSelectedItem().requestFocus();

			startLoading();
			onTabSelected(tabView.getSelectedIndex());
		}

	}

	protected void addRandomTabs(int maxCount) {
		// The list returned by getCookies is shuffled in place and kept as items. Example:
		// maxCount 5 with 3 cookies gives 3 tabs. session must be set first.
		List temp = session.getCookies();
		Collections.shuffle(temp);
		items = temp;

		maxCount = Math.min(maxCount, temp.size());

		for (int i = 0; i < maxCount; ++i) {
			BaseItem item = (BaseItem) temp.get(i);
			addTabItem(item);
		}
	}

	public void init() {
		// This leaves the loading state and shows the empty-playlist message in place of the list.
		this.finishLoading();

		String playListEmptyMessage = getResources().getString(R.string.info_detail_playlist_error);
		this.setNoticeText(playListEmptyMessage);
	}

	protected void attachTabCursors() {
		// Only tabs that exist at call time get a cursor listener, so call this after the tabs are
		// added.
		for (Object object : tabView.getItems()) {
			TabItem item = (TabItem) object;
			cursorManager.attachFocusListener(item, tabCursor, tabCursorOffset);
		}
	}

	protected abstract void onCloseDetail();

	protected void showTagContents() {
		tagContents.setVisibility(VISIBLE);
		background.setImageResource(R.drawable.bg_05);
	}

	protected void hideTagContents() {
		// setNoticeText also hides the playlist layout, so this blanks the area as well as hiding
		// the tag contents.
		this.setNoticeText("");
		tagContents.setVisibility(GONE);
		background.setImageResource(R.drawable.bg_06);
	}

	public PlayList getPlayList() {
		return playList;
	}

	public void setListener(EasyCommentPanelListener listener) {
		this.listener = listener;
	}

	protected void setNoticeText(String text) {
		// The notice and the playlist are exclusive: showing the notice always hides the list.
		this.playListLayout.setVisibility(GONE);
		this.noticeText.setVisibility(VISIBLE);
		this.noticeText.setText(text);
	}

	public void setPlayList(PlayList playList) {
		// An empty list only hides the layout; playList and the layout keep their previous
		// contents. A non-empty list is stored, and its items and index are applied.
		if (playList.getItems().size() == 0) {
			this.playListLayout.setVisibility(GONE);
		} else {
			this.playList = playList;
			this.playListLayout.setItems(playList.getItems());
			this.playListLayout.setIndex(playList.getIndex());
		}
	}


}
