/*
 * Slot lifecycle; AdScheduler treats COMPLETED, LOADING_FAILED and CANCEL as inactive.
 */
package jp.solveren.android.advertisement.loader;

enum AdStatus {
  WAITING,
  LOADING,
  LOADED,
  PLAYING,
  COMPLETED,
  LOADING_FAILED,
  CANCEL,
}
