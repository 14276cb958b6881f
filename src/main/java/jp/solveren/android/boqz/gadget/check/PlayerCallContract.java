/*
 * Marker interface with no methods; PlayerCaller implements it.
 */
package jp.solveren.android.boqz.gadget.check;

public interface PlayerCallContract {
}
