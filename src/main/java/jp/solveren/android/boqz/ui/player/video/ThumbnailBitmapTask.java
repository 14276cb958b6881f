/*
 * An image load task that puts the loaded bitmap into the thumbnail view's image. A null bitmap
 * leaves in place the placeholder that updateThumbnail set.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.graphics.Bitmap;

import jp.solveren.android.boqz.app.image.ImageLoadTask;

class ThumbnailBitmapTask extends ImageLoadTask {
    final VideoThumbnailView thumbnail;

    ThumbnailBitmapTask(VideoThumbnailView thumbnail, String url, String id, boolean isLarge) {
        super(url, id, isLarge);
        this.thumbnail = thumbnail;
    }

    @Override
    protected void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            this.thumbnail.thumbnail.setImageBitmap(bitmap);
        }
    }
}
