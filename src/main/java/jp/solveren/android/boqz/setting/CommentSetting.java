package jp.solveren.android.boqz.setting;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.domain.comment.CommentDisplayTime;
import jp.solveren.android.boqz.comment.StreamQuality;

/**
 * Comment display options. Only the display mode can be changed after creation.
 */
public interface CommentSetting {

    CommentDisplayMode getDisplayMode();

    void setDisplayMode(CommentDisplayMode displayMode);

    CommentDisplayTime getDisplayTime();

    StreamQuality getVolume();

    boolean isNgFilterEnabled();
}
