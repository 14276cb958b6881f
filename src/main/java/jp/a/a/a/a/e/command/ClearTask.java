/*
 * Timer task that runs after a message's display time, shows a notice for its channel and drops
 * the owner's timer reference.
 */
package jp.a.a.a.a.e.command;

import java.util.TimerTask;

class ClearTask extends TimerTask {
    final ClearScheduler owner;
    private String target;
    public ClearTask(ClearScheduler owner, String target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        owner.listener.showNotice(target);
        owner.timer = null;
    }
}
