/*
 * Sends an HLS heartbeat through the manager and then reposts itself. The delay is 45000 once the
 * manager's started flag is set and 10000 before that, so each run schedules the next.
 */
package jp.solveren.android.player;

import android.content.Context;

import jp.a.a.a.a.e.play.PlayInfoResponse;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

class PeriodicTaskRunnable implements Runnable {
    final LegacyHeartbeatManager owner;
    final PlayInfoResponse target;
    final ExecutionErrorHandler callback;
    final Context context;

    PeriodicTaskRunnable(
            LegacyHeartbeatManager owner,
            PlayInfoResponse target,
            ExecutionErrorHandler callback,
            Context context) {
        this.owner = owner;
        this.target = target;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        owner.sendHlsHeartbeat(target, callback, context);
        owner.handler.postDelayed(this, owner.started ? 45000 : 10000);
    }
}
