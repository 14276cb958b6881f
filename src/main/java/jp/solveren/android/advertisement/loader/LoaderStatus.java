/*
 * Lifecycle of AdvertisementLoader: IDLE until start(), then RUNNING, COMPLETED or STOP.
 */
package jp.solveren.android.advertisement.loader;

enum LoaderStatus {
    IDLE,
    RUNNING,
    COMPLETED,
    STOP,
}
