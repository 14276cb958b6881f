package jp.solveren.android.advertisement.loader;

/**
 * Every value but CONTENT_SHOWING counts as active ad playback once content info is set.
 */
enum PlayerState {
    CONTENT_AND_VIDEO_ADVERTISEMENT_PLAYBACK_NOT_STARTED,
    CONTENT_SHOWING,

    VIDEO_ADVERTISEMENT_WAITING,
    VIDEO_ADVERTISEMENT_SHOWING,
}
