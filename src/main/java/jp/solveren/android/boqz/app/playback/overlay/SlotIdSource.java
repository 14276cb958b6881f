/*
 * Supplies the slot id that LiveVotePresenter uses when showing operator comments.
 */
package jp.solveren.android.boqz.app.playback.overlay;

public abstract interface SlotIdSource
{
  public abstract int getSlotId();
}
