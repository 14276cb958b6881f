/*
 * Receives ProgressTask's callbacks on the monitor's background thread.
 */
package jp.solveren.android.advertisement.loader;

public interface QuartileListener {
  void onFirstQuartile();
  void onMidPoint();
  void onThirdQuartile();
  void onProgress(int prev, int current, int total);
}
