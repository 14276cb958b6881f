/*
 * Notified by NicoCommentView each time a new paginator is set.
 */
package jp.solveren.android.boqz.comment;

public interface PlayerViewListener {
    void onChanged();

}
