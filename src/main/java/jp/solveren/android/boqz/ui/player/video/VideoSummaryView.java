/*
 * Fills the summary panel for one playlist item. Each setItem clears the thumbnail area; for a
 * VideoInfo it then adds a new thumbnail view that prefers the large image and sets the title and
 * view count.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.ui.player.AbstractSummaryView;

public class VideoSummaryView extends AbstractSummaryView {

    public VideoSummaryView(Context context) {
        super(context);
    }

    private void addThumbnail(VideoInfo item) {
        VideoThumbnailView thumbnail = new VideoThumbnailView(getContext());
        thumbnail.setPriorToLargeThumbnaill(true);
        thumbnail.setPlayListItem(item);
        // The item is set before updateThumbnail because that method reads it to pick the URL.
        thumbnail.updateThumbnail();
        thumbnailContainer.addView(thumbnail);
    }

    @Override
    protected int getViewCountImageResourceId() {
        return R.drawable.icon_04;
    }

    @Override
    protected void setItem(PlayListItem item) {
        thumbnailContainer.removeAllViews();
        // Other item types leave the thumbnail area empty and do not update the title or view
        // count.
        if (item instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) item;
            addThumbnail(videoInfo);
            setTitle(videoInfo.getTitle());
            setViewCount(videoInfo.getViewCount());
        }
    }
}
