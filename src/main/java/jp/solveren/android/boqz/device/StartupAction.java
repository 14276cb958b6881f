/*
 * Five startup outcomes as bare constants with no attached behaviour.
 */
package jp.solveren.android.boqz.device;

public enum StartupAction {
    THROUGH,
    RETURN,
    LOGIN,
    RESTART,
    SHUTDOWN
}
