package jp.solveren.android.advertisement.loader;

/**
 * Mirrors Android's MediaPlayer states; END follows release() and ERROR any reported error.
 * The CONTENT_/VIDEO_ADVERTISEMENT_ states are the ad-break states: every one but CONTENT_SHOWING
 * counts as active ad playback once content info is set.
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

  CONTENT_AND_VIDEO_ADVERTISEMENT_PLAYBACK_NOT_STARTED,
  CONTENT_SHOWING,

  VIDEO_ADVERTISEMENT_WAITING,
  VIDEO_ADVERTISEMENT_SHOWING,
}
