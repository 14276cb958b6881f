/*
 * Handles item events from the play list control panel. A click selects an item and pushes the
 * list; a long click on the current item resets; an info change updates the panel.
 */
package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.playlist.PlayListItem;

/**
 * プレイリストのリスナー。
 */
class PlayListControlPanelListener implements PlayListItemListener {

    final AbstractPlayListControlPanelView panel;

    PlayListControlPanelListener(AbstractPlayListControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(int position) {
        // With no listener, the click is ignored and the play list index stays as it was.
        if (panel.listener != null) {
            // The index is set before the list is pushed, so the listener gets the play list
            // already moved to the clicked item.
            panel.playListItem.setIndex(position);
            panel.listener.setItemList(panel.playListItem, panel.playListApiInfos);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // A long click resets only when it is on the item at the current index. For example, with
        // index 2, a long click on 3 does nothing.
        if (position == panel.playListItem.getIndex()) {
            if (panel.listener != null) {
                panel.listener.resetItems();
            }
        }
    }

    @Override
    public void onItemInfoChanged(PlayListItem item) {
        panel.setPlayListItemInfo(item);
    }
}
