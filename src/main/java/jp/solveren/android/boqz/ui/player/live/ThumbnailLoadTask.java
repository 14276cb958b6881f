/*
 * Image load task that puts a loaded bitmap into its LiveThumbnailView's thumbnail and leaves the
 * placeholder when the bitmap is null.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.graphics.Bitmap;

import jp.solveren.android.boqz.app.image.ImageLoadTask;

class ThumbnailLoadTask extends ImageLoadTask {
    final LiveThumbnailView thumbnailView;

    ThumbnailLoadTask(LiveThumbnailView thumbnailView, String url, String itemId, boolean isForDacAd) {
        super(url, itemId, isForDacAd);
        this.thumbnailView = thumbnailView;
    }

    @Override
    protected void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            thumbnailView.thumbnail.setImageBitmap(bitmap);
        }
    }
}
