/*
 * Surface lifecycle callback: creation and size changes are only logged, and destruction tells
 * playerWrapper to release its surface.
 */
package jp.solveren.android.player;

import android.view.SurfaceHolder;

import jp.talrolor.client.lib.common.util.Logger;

class SurfaceCallback implements SurfaceHolder.Callback {
    final PlayerController2 player;

    SurfaceCallback(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logger.info(PlayerController2.TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.info(PlayerController2.TAG, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.info(PlayerController2.TAG, "surfaceDestroyed");
        // Releasing here, before surfaceDestroyed returns, is the last point at which the surface
        // is still valid.
        this.player.playerWrapper.releaseSurface();
    }
}
