/*
 * Logs each SurfaceTexture event of a TextureView and takes no other action.
 */
package jp.solveren.android.player;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import jp.talrolor.client.lib.common.util.Logger;

class TextureListener implements TextureView.SurfaceTextureListener {
    final VideoPlayer2 owner;

    TextureListener(VideoPlayer2 owner) {
        this.owner = owner;
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int j) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceTextureAvailable");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceTextureDestroyed");
        // Returning false tells TextureView not to release the SurfaceTexture itself; whoever
        // holds the texture must call release on it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int j) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Called whenever the texture gets a new frame, so this logs once per frame.
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceTextureUpdated");
    }
}
