/*
 * Package-private, two-valued classification of a playback period as viewable or not.
 */
package jp.solveren.android.player;

/**
 * 再生区間種別
 */
enum PeriodType {
    VIEWABLE_PERIOD,
    NON_VIEWABLE_PERIOD
}
