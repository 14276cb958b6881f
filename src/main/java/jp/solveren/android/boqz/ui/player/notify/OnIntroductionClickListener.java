/*
 * Called when an introduction notice is confirmed with center or Enter.
 */
package jp.solveren.android.boqz.ui.player.notify;

public interface OnIntroductionClickListener {
    public void onClick();
}
