/*
 * Runs on ClearScheduler's one-second timer. For each stored jump command whose arg 1 is a live
 * id, it shows arg 2 for a computed time and schedules a ClearTask on a fresh timer to show that
 * channel's notice afterwards. Each new timer replaces owner.timer and cancels the old one, so
 * only the newest ClearTask stays pending. Handled commands are passed to commentStore.a; skipped
 * ones are not.
 */
package jp.a.a.a.a.e.command;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.LiveIds;

class CommandTask extends TimerTask {
    final ClearScheduler owner;
    private final String tag = CommandTask.class.getSimpleName();

    CommandTask(ClearScheduler owner) {this.owner = owner;}

    @Override
    public void run() {
        // The whole walk holds the commentStore monitor.
        synchronized (owner.commentStore) {
            for (OperationCommand oc : (List<OperationCommand>)owner.commentStore.c()) {

                String channel = oc.getArg(1);
                if (!LiveIds.isLiveId(channel)) {
                    continue;
                }
                String comment = oc.getArg(2);
                // Arg 3 is seconds, default 1; "5" gives 5000 ms. A non-numeric or negative
                // value falls back to the default.
                long showTime = 1000L;
                if (oc.getArg(3) != null) {
                    try {
                        showTime = Long.valueOf(oc.getArg(3)) * 1000L;
                    } catch (NumberFormatException e) {
                        showTime = 1000L;
                    }
                    if (showTime < 0) {
                        showTime = 1000L;
                    }
                }

                Logger.info(tag, channel);
                Logger.info(tag, comment != null ? comment : "null");
                Logger.info(tag, "" + showTime);

                owner.listener.showTimedMessage(comment, showTime);

                // A non-daemon timer, unlike the daemon timer ClearScheduler uses for this task.
                Timer newTimer = new Timer(false);
                newTimer.schedule(new ClearTask(owner, channel), showTime);

                if (owner.timer != null) {
                    owner.timer.cancel();
                }
                owner.timer = newTimer;
                owner.commentStore.a(oc);
            }
        }
    }
}
