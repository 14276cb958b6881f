/*
 * Declares one callback that receives a comment and an int seek value when the segment changes.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.comment.CommentData;

public interface SelectionListener {
    void onSegmentChanged(CommentData comment, int seek);
}
