/*
 * Comment setting that also exposes a mutable repeat-play flag.
 */
package jp.solveren.android.boqz.setting.repeat;

import jp.solveren.android.boqz.setting.CommentSetting;

public interface RepeatSetting extends CommentSetting {

    void setRepeatPlay(boolean repeatPlay);
    boolean isRepeatPlay();
}
