/*
 * Loads a provider icon through ImageLoadTask and shows it in the panel's thumbnail image. It
 * skips the update when the panel has no context or the bitmap is null.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.graphics.Bitmap;
import android.view.View;

import jp.solveren.android.boqz.app.image.ImageLoadTask;

class ProviderIconTask extends ImageLoadTask {

	final AbstractProviderInfoPanelView panel;

	ProviderIconTask(AbstractProviderInfoPanelView panel, String userId, String url, boolean containDomainPart) {
		super(userId, url, containDomainPart);

		this.panel = panel;
	}

	@Override
	protected void onBitmapLoaded(Bitmap result) {
		if (panel.getContext() == null) {
			return;
		}

		if (result == null) {
			return;
		}

		// The image view becomes visible only once a bitmap exists.
		panel.thumbnailImage.setVisibility(View.VISIBLE);
		panel.thumbnailImage.setImageBitmap(result);
	}
}
