/*
 * Thumbnail for a live item. It inflates its own layout, shows a placeholder, and loads the
 * picture URL through ThumbnailLoadTask, falling back to the thumbnail URL when the picture URL is
 * empty. For high-quality items it also reveals a second image view.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.Context;
import android.widget.ImageView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.live.LiveInfo;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.player.AbstractThumbnailView;

public class LiveThumbnailView extends AbstractThumbnailView {

    private ImageView hqImageView;

    public LiveThumbnailView(Context context) {
        super(context);
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.live_thumbnail, this);
        thumbnail = (ImageView) findViewById(R.id.thumbnail_image);
        hqImageView = (ImageView) findViewById(R.id.thumbnail_image_hq);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void updateThumbnail() {
        thumbnail.setImageResource(R.drawable.thumb_bg);
        String pictureUrl = ((LiveInfo) getPlayListItem()).getPictureUrl();
        // getPictureUrl must not return null; only the empty string triggers the fallback.
        if(pictureUrl.isEmpty()) {
            pictureUrl = ((LiveInfo) getPlayListItem()).getThumbnailUrl();
        }
        // The placeholder stays unless the task delivers a non-null bitmap.
        new ThumbnailLoadTask(this, pictureUrl, ((LiveInfo) getPlayListItem()).getId(), false).execute();
    }

    protected void showHqImage() {
        hqImageView.setVisibility(VISIBLE);
    }

    public void setPlayListItem(LiveInfo liveInfo) {
        // The super call takes the base PlayListItem overload, so it does not recurse into the
        // override below.
        super.setPlayListItem(liveInfo);
        if(liveInfo.isHighQuality()) {
            showHqImage();
        }
    }

    /**
     * Casts any item to LiveInfo, so a non-live item throws ClassCastException.
     */
    @Override
    public void setPlayListItem(PlayListItem item) {
        setPlayListItem((LiveInfo) item);
    }

}
