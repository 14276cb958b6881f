/*
 * Concrete setting with only the shared fields. The no-argument form keeps the base defaults,
 * while the full form is what BasicDoneCallback builds from loaded values.
 */
package jp.solveren.android.boqz.setting.basic;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.solveren.android.boqz.setting.BaseCommentSetting;
import jp.a.a.a.a.comment.ScoreLevel;

public class BasicCommentSetting extends BaseCommentSetting implements BasicSettingContract {

    /**
     * Implicitly calls the base no-argument constructor, so every field gets its default.
     */
    public BasicCommentSetting() {
    }

    public BasicCommentSetting(
            ScoreLevel referenceStrength, CommentDisplayMode displayMode,
            DisplayDuration displayTime, StreamQuality volume, boolean ngFilterEnabled) {
        super(referenceStrength, displayMode, displayTime, volume, ngFilterEnabled);
    }
}
