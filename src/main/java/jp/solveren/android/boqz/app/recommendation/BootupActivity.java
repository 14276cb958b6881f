/*
 * Schedules the recommendation updates once the device finishes booting, but only on device types
 * that support recommendations. The repeating alarm starts UpdateRecommendationsService, which
 * rebuilds the cards.
 */
package jp.solveren.android.boqz.app.recommendation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.solveren.android.boqz.config.DeviceConfig;

public class BootupActivity extends BroadcastReceiver {

    protected static final String tag = BroadcastReceiver.class.getSimpleName();

    private void scheduleUpdates(Context context) {
        Log.d(tag, "Scheduling recommendations update");

        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. The PendingIntent has the
        // same request code and intent each time, so scheduling again replaces the earlier alarm
        // rather than adding a second one.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // first run at 5 seconds of elapsed time, then roughly every 6 hours
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP
                , 5000L
                , 21600000L
                , PendingIntent.getService(context
                        , 0
                        , new Intent(context, UpdateRecommendationsService.class)
                        , PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(tag, "BootupActivity initiated");
        if (intent.getAction().endsWith(Intent.ACTION_BOOT_COMPLETED)) {
            if (new DeviceConfig(context).getDeviceType().supportsRecommendations()) {
                scheduleUpdates(context);
            }
        }
    }

}
