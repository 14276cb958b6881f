/*
 * Polls a StatefulMediaPlayer every 100 ms on one background thread through ProgressTask, which
 * reports quartiles and progress to the listener. Each startMonitoring run gets a fresh
 * ProgressState, so the quartile flags reset per run, and a second start while running is ignored.
 * stopMonitoring waits at most 5 ms and allows a restart.
 */
package jp.solveren.android.advertisement.loader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ProgressMonitor {
  private ScheduledExecutorService executor;
  ProgressState progressState;
  QuartileListener listener;
  final String logTag = ProgressMonitor.class.getSimpleName();
  
  public void stopMonitoring() {
    if (executor != null) {
      executor.shutdown();
      try {
        executor.awaitTermination(5, TimeUnit.MILLISECONDS);
      }
      catch (InterruptedException e) {
      }
      executor = null;
    }
  }
  
  public void startMonitoring(StatefulMediaPlayer player) {
    if (executor != null) {
      return;
    }
    
    progressState = new ProgressState(this);
    executor = Executors.newSingleThreadScheduledExecutor();
    executor.scheduleAtFixedRate(
        new ProgressTask(this, player), 
        0, 
        100, 
        TimeUnit.MILLISECONDS);
  }
  
  public void setListener(QuartileListener adapter) {
    listener = adapter;
  }
}
