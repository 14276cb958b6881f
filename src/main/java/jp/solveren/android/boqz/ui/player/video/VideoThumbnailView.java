/*
 * A thumbnail tile for a video. Setting the item fills the duration label, and updateThumbnail
 * shows a placeholder and then starts a ThumbnailBitmapTask for either the large or the normal
 * image. The layout views are bound in applyAdjustments. Both setPlayListItem overloads go through
 * the VideoInfo one, so a non-VideoInfo item throws at the cast.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.commons.lang.StringUtils;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.ui.player.AbstractThumbnailView;

public class VideoThumbnailView extends AbstractThumbnailView {
    /**
     * Defaults to false, so the large thumbnail is used only after
     * setPriorToLargeThumbnaill(true).
     */
    private boolean priorToLargeThumbnail;
    private TextView durationText;

    public VideoThumbnailView(Context context) {
        super(context);
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.video_thumbnail, this);
        thumbnail = (ImageView) findViewById(R.id.thumbnail_image);
        durationText = (TextView) findViewById(R.id.thumbnail_text_duration);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void updateThumbnail() {
        // The cast assumes setPlayListItem has already stored a VideoInfo.
        String url = ((VideoInfo) getPlayListItem()).getThumbnailLargeUrl();
        boolean isLarge = true;
        // Fall back to the normal thumbnail when no large one is available or wanted.
        if (StringUtils.isEmpty(url) || !priorToLargeThumbnail) {
            isLarge = false;
            url = ((VideoInfo) getPlayListItem()).getThumbnailUrl();
        }
        // The placeholder is set first so the previous image doesn't stay while loading; the task
        // replaces it only with a non-null bitmap.
        thumbnail.setImageResource(R.drawable.thumb_bg);
        new ThumbnailBitmapTask(this, url, ((VideoInfo) getPlayListItem()).getId(), isLarge).execute();
    }

    public void setPlayListItem(VideoInfo item) {
        super.setPlayListItem(item);
        // getLengthInSeconds is narrowed to an int before it is formatted.
        int duration = (int) item.getLengthInSeconds();
        String durationStr = TextFormatter.getInstance().formatDuration(duration);
        durationText.setText(durationStr);
    }

    @Override
    public void setPlayListItem(PlayListItem item) {
        // The base-type setter casts and delegates, so the duration label is filled whichever
        // overload is called.
        setPlayListItem((VideoInfo) item);
    }

    public void setPriorToLargeThumbnaill(boolean priorToLargeThumbnail) {
        this.priorToLargeThumbnail = priorToLargeThumbnail;
    }
}
