/*
 * HeartbeatManager lifecycle; result handlers act only while RUNNING and restart during
 * RESTARTING.
 */
package jp.solveren.android.player;

enum HeartbeatState {
    RUNNING,
    RESTARTING,
    STOPPED
}
