package jp.solveren.android.advertisement.loader;

/**
 * Mirrors Android's MediaPlayer states; END follows release() and ERROR any reported error.
 */
enum PlayerState {
  IDLE,
  INITIALIZED,
  PREPARING,
  PREPARED,
  STARTED,
  PAUSED,
  STOPPED,
  PLAYBACK_COMPLETED,
  END,
  ERROR,
}
