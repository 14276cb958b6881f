/*
 * Detail view for a live program. bindProgramInfo stores the ProgramInfo as session and fills the
 * LiveInfoPanel controller; show builds the tag tabs; selecting a tab starts an asynchronous
 * search for on-air programs carrying that tag. Results come back through LiveInfoFutureCallback,
 * which hands a playlist to onPlayListLoaded. Closing the detail issues a player call through
 * PlayerCallClient with a FutureErrorLogCallback. bindProgramInfo must run before show or any tab
 * selection, since both cast session to ProgramInfo.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.content.Context;

import jp.a.a.a.login.BaseItem;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.gadget.check.PlayerCallClient;
import jp.solveren.android.boqz.gadget.check.PlayerKind;
import jp.solveren.android.boqz.gadget.check.PlayerTagType;
import jp.solveren.android.boqz.api.live.program.livebytag.LiveByTagAsyncLoader;
import jp.solveren.android.boqz.ui.player.panel.AbstractInfoDetailPanelView;
import jp.solveren.android.executor.ExecutorProvider;
import org.b.a.a.a_2;

public class LiveInfoDetailPanelView extends AbstractInfoDetailPanelView {

    static final String TAG = LiveInfoDetailPanelView.class.getSimpleName();

    private LiveInfoPanel controller;

    public LiveInfoDetailPanelView(Context context) {
        super(context);
    }

    @Override
    protected void applyAdjustments() {
        super.applyAdjustments();

        controller = new LiveInfoPanel();
        controller.bindViews(this);
    }

    @Override
    protected void onTabSelected(final int tab) {
        Logger.info(TAG, "loadPlyaList " + tab);
        loadPlayList(tab);
    }

    private void loadPlayList(int index) {
        // The tab index is used directly as a position in items, so tab order must match item
        // order; each item is read as a BaseItem whose name is the tag.
        BaseItem item = (BaseItem) items.get(index);
        String tag = item.getName();
        // The tag is appended directly to the localized prefix, with no separator added.
        String title = getResources().getString(R.string.info_detail_playlist_by_tag) + tag;
        String emptyMessage = getResources().getString(R.string.live_info_detail_playlist_no_entry_by_tag);

        ProgramInfo programInfo = (ProgramInfo) session;

        // Stored in the inherited loadTask field; the search asks for ON_AIR programs of the
        // current program's provider type, and the result arrives on the main-thread executor
        // passed here.
        loadTask = new LiveByTagAsyncLoader(ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor()).fetchByTag(tag, null, null,
                ProgramStatus.ON_AIR, programInfo.getProviderType(), false, null, 0, 20,
                "live_player_tag", createCallback(title, emptyMessage));
    }

    private a_2 createCallback(String title, String emptyMessage) {
        return new LiveInfoFutureCallback(this, title, emptyMessage);
    }

    // 情報更新処理
    public void updateTimes(int startTime, int endTime) {
        controller.updateTimes(startTime, endTime);
    }

    public void bindProgramInfo(ProgramInfo programInfo) {
        session = programInfo;
        controller.bindLiveInfo(programInfo);
    }

    @Override
    public void show() {
        tabView.clearItems();
        // Requires bindProgramInfo to have run first, since session is cast to ProgramInfo.
        ProgramInfo programInfo = (ProgramInfo) session;
        // Tabs appear only for COMMUNITY programs with at least one tag; a community program with
        // an empty tag list takes the else branch.
        boolean hasTags = programInfo.getProviderType() == CommunityType.COMMUNITY
                && programInfo.getTags().size() > 0;

        if (hasTags) {
            showTagContents();
            controller.showDescriptionFeedback(7);
            addRandomTabs(5);
            attachTabCursors();
        } else {
            hideTagContents();
            controller.showDescriptionFeedback(12);
        }
        // The base show runs last, after the tab contents have been prepared.
        super.show();
    }

    @Override
    protected void onCloseDetail() {
        // A new client is built on each close, using the same serial and main-thread executors as
        // the tag search.
        new PlayerCallClient(ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor()).callPlayer(PlayerKind.LIVE,
                PlayerTagType.LIVE_TAG, new FutureErrorLogCallback(this));
    }
}
