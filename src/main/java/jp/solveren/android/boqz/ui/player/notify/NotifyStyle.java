/*
 * Chooses which introduction text view, normal or small, shows the message.
 */
package jp.solveren.android.boqz.ui.player.notify;

public enum NotifyStyle {
    NORMAL,
    SMALL
}
