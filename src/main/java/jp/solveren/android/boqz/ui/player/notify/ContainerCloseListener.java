/*
 * Bound to one view and its container, it removes that view from the container once the view
 * reports that its close animation has finished.
 */
package jp.solveren.android.boqz.ui.player.notify;

import jp.talrolor.client.lib.common.util.Logger;

class ContainerCloseListener implements OnNotifyClosedListener {

    final NotifyContainerView container;
    final AbstractNotifyView view;

    ContainerCloseListener(NotifyContainerView container, AbstractNotifyView view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void onClosed() {
        Logger.info(NotifyContainerView.TAG, "closed");
        container.removeNotifyView(view);
    }
}
