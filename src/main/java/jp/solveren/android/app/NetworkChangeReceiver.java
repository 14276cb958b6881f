/*
 * Listens to connectivity broadcasts for MainActivity and, when the active network is gone, asks a
 * shown player fragment to reload if the device config enables that. Reconnecting triggers nothing
 * here.
 */
package jp.solveren.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.player.AbstractPlayerFragment;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;
    final DeviceConfig deviceState;
    NetworkChangeReceiver(MainActivity a, DeviceConfig deviceConfig) {
        this.activity = a;
        this.deviceState = deviceConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A missing active network counts as disconnected, the same as one that reports it is not
        // connected.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        if (!isConnected) {
            Logger.info(MainActivity.TAG, "network is disconnected.");
            // The player is read from the activity's currentFragment when the broadcast arrives,
            // so a disconnect while the browser or login screen is shown has no effect.
            if (deviceState.reloadsPlayerOnDisconnect() && activity.currentFragment != null
                    && activity.currentFragment instanceof AbstractPlayerFragment) {
                ((AbstractPlayerFragment) activity.currentFragment).onPlayerReload();
            }
        }
    }
}
