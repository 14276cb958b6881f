/*
 * Calls the listener's onUpdate every 20 ms on one background thread, starting at once, between
 * start() and stop(). start() is ignored while the executor is running. stop() shuts it down,
 * waits at most 5 ms and clears it so start() can run again.
 */
package jp.solveren.android.advertisement.loader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicUpdater {
  private ScheduledExecutorService executor;
  UpdateListener listener;
  
  public void start() {
    if (executor != null) {
      return;
    }
    
    executor = Executors.newSingleThreadScheduledExecutor();
    executor.scheduleAtFixedRate(
        new UpdaterTask(this), 
        0, 
        20, 
        TimeUnit.MILLISECONDS);
  }
  
  /**
   * Set the listener before start(), because UpdaterTask calls it without a null check.
   */
  public void setListener(UpdateListener listener) {
    this.listener = listener;
  }
  
  public void stop() {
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
}
