/*
 * Comment setting with an extra repeat-play flag. Besides the display mode inherited from the base
 * class, this flag is the only value that can change after construction. RepeatDoneCallback builds
 * it from stored values, and the no-argument form uses the base defaults with repeat off.
 */
package jp.solveren.android.boqz.setting.repeat;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.solveren.android.boqz.setting.BaseCommentSetting;
import jp.a.a.a.a.comment.ScoreLevel;

public class RepeatCommentSetting extends BaseCommentSetting implements RepeatSetting {

    private boolean repeatPlay;

    /**
     * The base defaults apply through the implicit super call.
     */
    public RepeatCommentSetting() {
        this.repeatPlay = false;
    }

    /**
     * repeatPlay comes before ngFilterEnabled and both are boolean, so swapping them still
     * compiles and silently exchanges the flags.
     */
    public RepeatCommentSetting(ScoreLevel referenceStrength, CommentDisplayMode displayMode,
                                DisplayDuration displayTime, StreamQuality volume,
                                boolean repeatPlay, boolean ngFilterEnabled) {
        super(referenceStrength, displayMode, displayTime, volume, ngFilterEnabled);
        this.repeatPlay = repeatPlay;
    }

    @Override
    public void setRepeatPlay(boolean repeatPlay) {
        this.repeatPlay = repeatPlay;
    }

    @Override
    public boolean isRepeatPlay() {
        return repeatPlay;
    }
}
