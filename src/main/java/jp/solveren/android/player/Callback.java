/*
 * A single no-argument, no-result action, run by whatever code holds it.
 */
package jp.solveren.android.player;

public interface Callback {
    void run();
}
