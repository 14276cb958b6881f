/*
 * One poll of the monitored player: while it plays, each quartile event fires once, then progress
 * is reported. The task reads and writes the monitor's ProgressState, which startMonitoring
 * creates before scheduling it.
 */
package jp.solveren.android.advertisement.loader;

import jp.talrolor.client.lib.common.util.Logger;

class ProgressTask implements Runnable {
  final ProgressMonitor monitor;
  final StatefulMediaPlayer player;
  
  ProgressTask(ProgressMonitor monitor, StatefulMediaPlayer player) {
    this.monitor = monitor;
    this.player  = player;
  }
  
  @Override
  public void run() {
    if (player.isPlaying()) {
      final int duration = player.getDuration();
      final int current  = player.getCurrentPosition();
      
      // The else-if chain fires at most one quartile per poll. With a duration of 20000 ms and a
      // first read at 16000, the first quartile fires, then the midpoint and third quartile fire
      // on the next two polls.
      if ((duration / 4) < current && !monitor.progressState.firstQuartileReached) {
        Logger.info(monitor.logTag, "First quartile reached");
        monitor.progressState.firstQuartileReached = true;
        if (monitor.listener != null) {
          monitor.listener.onFirstQuartile();
        }
      }
      else if ((duration / 2) < current && !monitor.progressState.midPointReached) {
        Logger.info(monitor.logTag, "Mid point reached");
        monitor.progressState.midPointReached = true;
        if (monitor.listener != null) {
          monitor.listener.onMidPoint();
        }
      }
      else if ((duration * 3/4) < current && !monitor.progressState.thirdQuartileReached) {
        Logger.info(monitor.logTag, "Third quartile reached");
        monitor.progressState.thirdQuartileReached = true;
        if (monitor.listener != null) {
          monitor.listener.onThirdQuartile();
        }
      }
      
      // prev is 0 on the first poll of a run, and afterwards the position from the previous
      // playing poll.
      if (monitor.listener != null) {
        monitor.listener.onProgress(monitor.progressState.lastPosition, current, player.getDuration());
      }

      monitor.progressState.lastPosition = current;
    }
  }
}
