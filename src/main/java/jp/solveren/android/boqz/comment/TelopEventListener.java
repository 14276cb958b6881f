/*
 * Told by NicoCommentView when it changes between having displayed comments and having none.
 */
package jp.solveren.android.boqz.comment;

public interface TelopEventListener {
    void onAppeared();

    void onDisappeared();
}
