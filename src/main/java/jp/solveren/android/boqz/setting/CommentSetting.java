/*
 * Read access to the shared comment settings plus one setter for the display mode;
 * SettingsWriter.saveAll reads all four getters to persist them.
 */
package jp.solveren.android.boqz.setting;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;

public interface CommentSetting {

    CommentDisplayMode getCommentDisplayMode();

    void setDisplayMode(CommentDisplayMode displayMode);

    DisplayDuration getDisplayTime();

    StreamQuality getVolume();

    boolean isNgFilterEnabled();
}
