/*
 * Holds the comment settings shared by the basic and repeat variants: score level, display mode,
 * display duration, stream quality and the NG filter flag. The no-argument constructor fills fixed
 * defaults, and the full constructor takes every value from a loader callback. Of these fields,
 * only the display mode can change after construction.
 */
package jp.solveren.android.boqz.setting;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.a.a.a.a.comment.ScoreLevel;

public abstract class BaseCommentSetting implements CommentSetting {

    private CommentDisplayMode displayMode;
    private DisplayDuration displayTime;
    private StreamQuality volume;
    private boolean ngFilterEnabled;
    private ScoreLevel referenceStrength;


    /**
     * Defaults are STRONG, DEFAULT, MIDDLE, HIGH and filter on.
     */
    public BaseCommentSetting() {
        this.referenceStrength = ScoreLevel.STRONG;
        this.displayMode = CommentDisplayMode.DEFAULT;
        this.displayTime = DisplayDuration.MIDDLE;
        this.volume = StreamQuality.HIGH;
        this.ngFilterEnabled = true;
    }

    /**
     * Stores each argument as given without checks, so a null passed here is returned later by the
     * getter.
     */
    public BaseCommentSetting(ScoreLevel referenceStrength, CommentDisplayMode displayMode,
                              DisplayDuration displayTime, StreamQuality volume, boolean ngFilterEnabled) {
        this.referenceStrength = referenceStrength;
        this.displayMode = displayMode;
        this.displayTime = displayTime;
        this.volume = volume;
        this.ngFilterEnabled = ngFilterEnabled;
    }

    @Override
    public CommentDisplayMode getCommentDisplayMode() {
        return this.displayMode;
    }

    @Override
    public void setDisplayMode(CommentDisplayMode commentDisplayMode) {
        this.displayMode = commentDisplayMode;
    }

    @Override
    public DisplayDuration getDisplayTime() {
        return displayTime;
    }

    @Override
    public StreamQuality getVolume() {
        return volume;
    }

    @Override
    public boolean isNgFilterEnabled() {
        return this.ngFilterEnabled;
    }
}
