/*
 * Fills the shared summary layout for a live program. For a LiveInfo item it rebuilds the
 * thumbnail, sets the title, and either sets the view count or hides the counts, then picks one
 * name to display. Any other item type only has its thumbnails cleared.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.live.LiveInfo;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.player.AbstractSummaryView;

public class LiveSummaryView extends AbstractSummaryView {

    public LiveSummaryView(Context context) {
        super(context);
    }

    private void addThumbnail(LiveInfo liveInfo) {
        LiveThumbnailView thumbnailView = new LiveThumbnailView(getContext());
        thumbnailView.setPlayListItem(liveInfo);
        thumbnailView.updateThumbnail();
        thumbnailContainer.addView(thumbnailView);
    }

    @Override
    protected int getViewCountImageResourceId() {
        return R.drawable.icon_09;
    }

    @Override
    protected void setItem(PlayListItem item) {
        // Cleared first so that switching items never stacks thumbnails.
        thumbnailContainer.removeAllViews();

        if (item instanceof LiveInfo) {
            LiveInfo liveInfo = (LiveInfo) item;
            addThumbnail(liveInfo);
            setTitle(liveInfo.getTitle());
            if (liveInfo.isHiddenViewCount()) {
                hideCounts();
            } else {
                setViewCount(liveInfo.getViewCount());
            }
            // Reset to empty so an earlier item's name never remains. A related channel wins over
            // a channel, which wins over a community; if none exists the name stays empty.
            setCommunityName("");
            if (liveInfo.getRelatedChannel() != null) {
                setCommunityName(liveInfo.getRelatedChannel().getName());
            } else if(liveInfo.getChannel() != null) {
                setCommunityName(liveInfo.getChannel().getName());
            } else if (liveInfo.getCommunity() != null) {
                setCommunityName(liveInfo.getCommunity().getName());
            }
        }
    }

}
