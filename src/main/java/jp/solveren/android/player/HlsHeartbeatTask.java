/*
 * Runnable that sends one HLS heartbeat through HeartbeatManager and reposts itself on the
 * secondary queue after each run.
 */
package jp.solveren.android.player;

import android.content.Context;

import jp.a.a.a.a.e.play.PlayInfoResponse;
import jp.a.a.a.a.e.status.TicketStatus;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

class HlsHeartbeatTask implements Runnable {
    private final HeartbeatManager owner;
    private final PlayInfoResponse request;
    private final ExecutionErrorHandler callback;
    private final Context context;

    HlsHeartbeatTask(HeartbeatManager owner, PlayInfoResponse response,
                            ExecutionErrorHandler callback, Context context) {
        this.owner = owner;
        this.request = response;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        owner.sendHlsHeartbeat(request, callback, context);
        // Polls every 10 s until an OK response sets mStarted, then every 45 s; a last stored
        // response of TICKET_EXPIRED also selects 45 s. For example, not started with a last state
        // of WAIT gives 10 s.
        if (!owner.mStarted && (owner.hlsResponse == null || owner.hlsResponse.getState() != TicketStatus.TICKET_EXPIRED)) {
            // OKを受け取るまでは10秒間隔でリトライ
            owner.scheduler.postSecondaryDelayed(this, 10000L);
        } else {
            owner.scheduler.postSecondaryDelayed(this, 45000L);
        }
    }
}
