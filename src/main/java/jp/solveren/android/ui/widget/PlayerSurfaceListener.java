/*
 * Listens to a TextureView's surface events on behalf of PlayerView. Only a size change does work,
 * flipping the opacity of the player's advertisementTexture and setting it back; the other
 * callbacks do nothing.
 */
package jp.solveren.android.ui.widget;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    final PlayerView playerView;

    PlayerSurfaceListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // NOP
    }

    // 不透明設定を一度反転してから元に戻す
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        boolean opaque = playerView.advertisementTexture.isOpaque();
        playerView.advertisementTexture.setOpaque(!opaque);
        playerView.advertisementTexture.setOpaque(opaque);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView that the listener releases the SurfaceTexture itself,
        // so the view does not release it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // NOP
    }

}
