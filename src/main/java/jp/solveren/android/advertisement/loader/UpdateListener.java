/*
 * Callback that PeriodicUpdater invokes every 20 ms on its background thread.
 */
package jp.solveren.android.advertisement.loader;

public interface UpdateListener {
  void onUpdate();
}
