/*
 * Playlist panel for live playback that can rebuild its list from several API requests.
 * setPlayList records the title and current item and, when channel ids are registered, starts a
 * five-minute RepeatTimer whose ticks go to PlayListUpdateListener. refreshPlayList cancels
 * earlier work and shows the loading view; if a request with id GADGET_LIVE_BY_RESERVED exists, it
 * fetches only that one with a PlayListRefreshCallback and keeps the rest in apiRequests,
 * otherwise it fetches every request with a PlayListCreateCallback. createPlayList merges the
 * finished futures into one list. futures and playListLoaded are guarded by LOCK.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.playlist.ApiRequest;
import jp.solveren.android.boqz.playlist.IndexedPlayList;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.live.LiveFetcher;
import jp.solveren.android.boqz.live.LiveFetcherImpl;
import jp.solveren.android.boqz.live.LiveInfo;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.loading.LoadingView;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayListControlPanelView;
import jp.solveren.android.executor.ExecutorProvider;
import org.b.a.a.a_2;

public class LivePlayListControlPanelView extends AbstractPlayListControlPanelView {

    static final String TAG = LivePlayListControlPanelView.class.getSimpleName();

    /**
     * Static, so every instance of this panel shares one lock; it guards futures and
     * playListLoaded.
     */
    static final Object LOCK = new Object();

    /**
     * レイアウト
     */
    private ViewGroup contents;

    /**
     * プレイリストの取得待ち画面
     */
    private LoadingView loadingView;

    /**
     * Futures of every fetch started since the last cancelTasks; createPlayList reads them in
     * start order.
     */
    List<Future<List<PlayListItem>>> futures = new ArrayList<Future<List<PlayListItem>>>();
    /**
     * Requests left after the GADGET_LIVE_BY_RESERVED entry is removed; null until the first
     * refresh.
     */
    List<ApiRequest> apiRequests = null;
    /**
     * False while fetches are outstanding; in the shown code only cancelTasks sets it back to
     * true.
     */
    boolean playListLoaded = true;

    RepeatTimer timer = null;

    public LivePlayListControlPanelView(Context context) {
        super(context);
    }

    private String title;

    private PlayListItem channelId;

    @Override
    protected void applyAdjustments() {
        super.applyAdjustments();

        contents = (ViewGroup) findViewById(R.id.panel_playlist_contents);
        loadingView = (LoadingView) findViewById(R.id.panel_playlist_loading);
    }

    @Override
    public void setPlayList(PlayList playList, List registedChannelIds) {
        title = playList.getTitle();
        // The current item is remembered so createPlayList can keep it in the rebuilt list.
        channelId = playList.getCurrentItem();

        // An empty id list starts no timer, but a timer started earlier keeps running.
        if (!registedChannelIds.isEmpty()) {
            setTimer(300000); // 5分
        }
        super.setPlayList(playList, registedChannelIds);
    }

    @Override
    protected void onBeforeShow() {
        synchronized (LOCK) {
            // While a fetch is pending, the base preparation is skipped and the loading view stays
            // as it is.
            if (playListLoaded) {
                super.onBeforeShow();
            }
        }
    }

    @Override
    protected int getInfoImageResourceId() {
        return R.drawable.parts_text_02;
    }

    public void configureItemSize() {
        // Stops the repeat timer, drops pending fetches and returns the panel to its normal
        // layout; the container calls this when it hides the comment panel.
        Logger.info(TAG, "finish");
        if (timer != null) {
            timer.stop();
        }
        cancelTasks();
        restoreView();
    }

    final void refreshPlayList() {
        cancelTasks();
        contents.setVisibility(GONE);
        cursorImage.setVisibility(GONE);
        loadingView.show();

        // A copy, so removing the reserved entry leaves the list returned by getPlayListApiInfos
        // unchanged.
        apiRequests = new ArrayList<ApiRequest>(getPlayListApiInfos());

        ApiRequest info = null;
        // Only the first matching request is removed; for example, ids [A,
        // GADGET_LIVE_BY_RESERVED, B] leave apiRequests as [A, B], and info holds the reserved
        // request.
        for (int i = 0; i < apiRequests.size(); i++) {
            if ("GADGET_LIVE_BY_RESERVED".equals(apiRequests.get(i).getId())) {
                info = apiRequests.remove(i);
                break;
            }
        }
        if (info == null) {
            startFetches(apiRequests);

        } else {
            synchronized (LOCK) {
                DeviceConfig config = new DeviceConfig(getContext());
                LiveFetcher fetcher = new LiveFetcherImpl(ExecutorProvider.getSerialExecutor(),
                        ExecutorProvider.getMainThreadExecutor(), config);

                // Unlike startFetches, this uses the refresh callback, and the remaining
                // apiRequests are not fetched here.
                Future<List<PlayListItem>> future = fetcher.fetch(info,
                        createPlayListCallback());
                futures.add(future);

                playListLoaded = false;
            }
        }
    }

    /**
     * One fetch per request, each with its own DeviceConfig and LiveFetcherImpl; playListLoaded
     * becomes false even when the list is empty.
     */
    private void startFetches(List<ApiRequest> apiRequests) {
        synchronized (LOCK) {
            for (ApiRequest entry : apiRequests) {

                DeviceConfig config = new DeviceConfig(getContext());
                LiveFetcher fetcher = new LiveFetcherImpl(ExecutorProvider.getSerialExecutor(),
                        ExecutorProvider.getMainThreadExecutor(), config);

                Future<List<PlayListItem>> future = fetcher.fetch(entry,
                        createInfoCallback());
                futures.add(future);
            }
            playListLoaded = false;
        }
    }

    // コールバックから取得処理を開始するための入口
    static void requestFetches(LivePlayListControlPanelView view, List<ApiRequest> apiRequests) {
        view.startFetches(apiRequests);
    }

    private a_2 createPlayListCallback() {
        return new PlayListRefreshCallback(this);
    }

    private a_2 createInfoCallback() {
        return new PlayListCreateCallback(this);
    }

    final void restoreView() {
        loadingView.hide();
        // Also removes the item views built so far, then makes the cursor and contents visible
        // again.
        playListLayout.removeAllViews();

        cursorImage.setVisibility(VISIBLE);
        contents.setVisibility(VISIBLE);
    }

    private void cancelTasks() {

        synchronized (LOCK) {
            for (Future<List<PlayListItem>> future : futures) {
                // Passing true lets running fetches be interrupted; afterwards the list is emptied
                // and the panel counts as loaded.
                future.cancel(true);
            }
            futures.clear();
            playListLoaded = true;
        }
    }

    final PlayList createPlayList() {
        List<PlayListItem> items = new ArrayList<PlayListItem>();
        // Results are merged in the order the fetches started; a cancelled future is skipped,
        // while an interrupted or failed one makes the whole method return null.
        for (Future<List<PlayListItem>> future : futures) {

            try {
                // get blocks until this fetch has finished.
                List<PlayListItem> list = future.get();
                addMissingItems(items, list);
                continue;

            } catch (CancellationException e) {
                e.printStackTrace();
                Logger.debug(TAG, "createPlayList() after cancelled !");
                continue;
            } catch (InterruptedException e) {
                e.printStackTrace();

            } catch (ExecutionException e) {
                Logger.debug(TAG, "ExecutionException " + e);
                e.printStackTrace();
            }
            return null;
        }

        /*
         * 現在の番組がプレイリストに含まれるように調整する
         */
        int index = indexOfOrInsert(channelId, items);

        // index points at the current item; indexOfOrInsert has placed it at position 0 if no
        // fetched item shared its id.
        return new IndexedPlayList(title, items, index);
    }

    /**
     * Appends each addition whose id is not already in base, so the first occurrence wins; for
     * example, base ids [1, 2] plus [2, 3] give [1, 2, 3]. Each check scans base, so the cost
     * grows with the product of the two sizes.
     */
    private void addMissingItems(List<PlayListItem> base, List<PlayListItem> addition) {
        for (PlayListItem additional : addition) {
            boolean n = true;

            for (PlayListItem entry : base) {
                if (additional.getId().equals(entry.getId())) {
                    n = false;
                    break;
                }
            }
            if (n) {
                base.add(additional);
            }
        }
    }

    private int indexOfOrInsert(PlayListItem item, List<PlayListItem> list) {
        int index = 0;
        for (; index < list.size(); index++) {
            // Items are matched by id, not by object identity.
            if (list.get(index).getId().equals(item.getId())) {
                break;
            }
        }

        // When the item is not found, it is inserted at the front; for example, ids [a, b] without
        // c become [c, a, b] with index 0.
        if (index == list.size()) {
            list.add(0, item);
            index = 0;
        }

        return index;
    }

    final void setTimer(int time) {
        // time is the repeat interval in milliseconds; each tick goes to PlayListUpdateListener.
        // The timer it replaces stops, so only one refresh runs and finish stops it.
        if (timer != null) {
            timer.stop();
        }
        timer = new RepeatTimer(time);
        timer.setListener(new PlayListUpdateListener(this));
        timer.start();
        Logger.info(TAG, "setTimer( " + time + " );");
    }

    @Override
    protected void setPlayListItemInfo(PlayListItem playListItem) {
        // Items that are not LiveInfo leave the title text unchanged.
        if (playListItem instanceof LiveInfo) {
            setTitleText(((LiveInfo) playListItem).getTitle());
        }
    }
}
