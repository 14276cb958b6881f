/*
 * Marker interface adding nothing to CommentSetting; BasicCommentSetting implements it.
 */
package jp.solveren.android.boqz.setting.basic;

import jp.solveren.android.boqz.setting.CommentSetting;

public interface BasicSettingContract extends CommentSetting {
}
