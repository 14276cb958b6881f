/*
 * The callback RepeatTimer calls on its Handler's thread at each interval.
 */
package jp.solveren.android.boqz.ui.cursor;

public interface TickListener {
    void onTick();
}
