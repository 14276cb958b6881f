/*
 * Detail panel for a video that shows the video's info and offers tabs of playlists. Tab 0 loads
 * related videos for the stored thread, and each later tab loads the videos for a tag, sorted by
 * last comment date in descending order. Both loaders are built with the serial and main-thread
 * executors and report to a VideoInfoLoadCallback that carries the playlist's name and its
 * empty-list message. Closing the detail view reports which kind of tab was selected.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.Context;

import jp.a.a.a.login.BaseItem;
import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.gadget.check.PlayerCallClient;
import jp.solveren.android.boqz.gadget.check.PlayerKind;
import jp.solveren.android.boqz.gadget.check.PlayerTagType;
import jp.solveren.android.boqz.video.related.AsyncRelatedApi;
import jp.solveren.android.boqz.video.tag.AsyncTagVideoApi;
import jp.solveren.android.boqz.ui.player.panel.AbstractInfoDetailPanelView;
import jp.solveren.android.executor.ExecutorProvider;
import org.b.a.a.a_2;

public class VideoInfoDetailPanelView extends AbstractInfoDetailPanelView {
	static final String TAG13 = VideoInfoDetailPanelView.class.getSimpleName();
	private VideoInfoPanel presenter;

	public VideoInfoDetailPanelView(Context context) {
		super(context);
	}

	/**
	 * Each load gets a fresh callback that carries the name and the empty-list message for its own
	 * playlist.
	 */
	private a_2 createPlayListCallback(String playListName, String emptyMessage) {
		VideoInfoLoadCallback loadCallback = new VideoInfoLoadCallback(this, playListName,
				emptyMessage);
		return loadCallback;
	}

	private void loadTagPlayList(int position) {
		String tag = ((BaseItem) items.get(position)).getName();

		String playListName = getResources().getString(R.string.info_detail_playlist_by_tag) + tag;
		String emptyMessage = getResources().getString(
				R.string.video_info_detail_playlist_no_entry_by_tag);
		a_2 callback = createPlayListCallback(playListName, emptyMessage);
		AsyncTagVideoApi psi = new AsyncTagVideoApi(ExecutorProvider.getSerialExecutor(),
				ExecutorProvider.getMainThreadExecutor());
		// The returned task replaces loadTask; the related load writes the same field, so only the
		// latest tab's task is kept.
		loadTask = psi.loadTaggedVideos(tag, VideoSortField.LAST_COMMENT_DATE, SortOrder.DESC, 0,
				20, "video_player_tag", callback);
	}

	private void finishLoading() {
		String category = "video_player_related";
		// setVideo must have stored a ThreadData in session before a tab is selected.
		String playListName = getResources().getString(R.string.video_info_detail_playlist_by_related) + ((ThreadData) session).getApiKey();
		String emptyMessage = getResources().getString(
				R.string.video_info_detail_playlist_no_entry_by_related);
		a_2 callback = createPlayListCallback(playListName, emptyMessage);

		AsyncRelatedApi psi = new AsyncRelatedApi(ExecutorProvider.getSerialExecutor(),
				ExecutorProvider.getMainThreadExecutor());
		// The related lookup is keyed by the thread's value cast to String, while the playlist
		// name above uses the thread's API key.
		loadTask = psi.loadRelated((String) ((ThreadData) session).value().getValue(), 0, 20, category, callback);
	}

	private void setItemLayout() {
		String tabText = getResources().getString(R.string.video_info_detail_related);
		tabView.addItem(R.drawable.icon_06, R.drawable.icon_10, tabText);
	}

	@Override
	protected void applyAdjustments() {
		super.applyAdjustments();

		// The presenter is created only here, so setVideo works only after applyAdjustments has
		// run.
		presenter = new VideoInfoPanel();
		presenter.bindViews(this);
	}

	@Override
	protected void onTabSelected(int item) {
		Logger.info(TAG13, "loadPlyaList " + item);
		if (item == 0) {
			finishLoading();
		}
		else {
			// Tab 0 is the related tab, so the tag tab at index 3 reads items.get(2).
			loadTagPlayList(item - 1);
		}
	}

	public void setVideo(ThreadData thread) {
		session = thread;
		presenter.bindVideoInfo(thread);
	}

	@Override
	public void show() {
		presenter.showDescriptionFeedback(7);
		// Tabs are rebuilt on every show: cleared, related first at index 0, then 4 tag tabs, then
		// the tab cursors. super.show runs last.
		tabView.clearItems();
		setItemLayout();
		addRandomTabs(4);
		attachTabCursors();
		super.show();
	}

	@Override
	protected void onCloseDetail() {
		PlayerTagType tagtype = PlayerTagType.VIDEO_RELATED;
		// Closing reports VIDEO_RELATED when tab 0 is selected and VIDEO_TAG for any other tab;
		// the outcome goes to a VideoInfoFutureLogger.
		if (tabView.getSelectedIndex() != 0) {
			tagtype = PlayerTagType.VIDEO_TAG;
		}
		PlayerCallClient callClient = new PlayerCallClient(ExecutorProvider.getSerialExecutor(),
				ExecutorProvider.getMainThreadExecutor());
		callClient.callPlayer(PlayerKind.VIDEO, tagtype, new VideoInfoFutureLogger(this));
	}
}
