package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.playlist.PlayListItem;

/**
 * 詳細パネルのプレイリスト項目のリスナー。
 */
class InfoDetailPanelListener implements PlayListItemListener {

    final AbstractInfoDetailPanelView view;

    InfoDetailPanelListener(AbstractInfoDetailPanelView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        // Without listener the click is ignored. Otherwise the detail view closes, the index
        // moves, and pendingItems are passed on.
        if (view.listener != null) {
            view.onCloseDetail();
            view.playList.setIndex(position);
            view.listener.setItemList(view.playList, view.pendingItems);
        }
    }

    @Override
    public void onItemInfoChanged(PlayListItem item) {
        view.itemTitle.setText(item.getTitle());
    }

    /**
     * A long press has no effect in the detail panel.
     */
    @Override
    public void onItemLongClick(int position) {
    }

}
