/*
 * Logs SurfaceHolder events for the view given to attachView, and releases the backend's surface
 * when the surface is destroyed.
 */
package jp.solveren.android.player;

import android.view.SurfaceHolder;

import jp.talrolor.client.lib.common.util.Logger;

class SurfaceCallback2 implements SurfaceHolder.Callback {
    final VideoPlayer2 owner;

    SurfaceCallback2(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "surfaceDestroyed");
        // The surface must not be used after this callback returns, so the backend gives it up
        // here.
        owner.playerBackend.releaseSurface();
    }
}
