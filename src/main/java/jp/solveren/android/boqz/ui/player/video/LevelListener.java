/*
 * Callbacks through which a level seek reports its level, current position and final target.
 */
package jp.solveren.android.boqz.ui.player.video;

public interface LevelListener {
    void onSeekLevelChanged(SeekLevel level, boolean isReverse);
    void onPositionChanged(int position);
    void onSeekRequested(int position);
}
