/*
 * Per-run record shared with ProgressTask: which quartile events fired, and the previous poll's
 * position, passed as prev.
 */
package jp.solveren.android.advertisement.loader;

class ProgressState {
  final ProgressMonitor monitor;
  boolean firstQuartileReached;
  boolean midPointReached;
  boolean thirdQuartileReached;
  int lastPosition;
  
  ProgressState(ProgressMonitor monitor) {
    this.monitor = monitor;
    firstQuartileReached = false;
    midPointReached      = false;
    thirdQuartileReached = false;
    lastPosition         = 0;
  }
}
