/*
 * Forwards each scheduled tick to whatever listener the updater holds at that moment.
 */
package jp.solveren.android.advertisement.loader;

class UpdaterTask implements Runnable {
  final PeriodicUpdater updater;
  
  UpdaterTask(PeriodicUpdater updater) {
    this.updater = updater;
  }
  
  @Override
  public void run() {
    updater.listener.onUpdate();
  }
}
