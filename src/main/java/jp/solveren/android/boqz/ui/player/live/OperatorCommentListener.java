/*
 * Callback the operator comment view's web client invokes when a page has finished loading.
 */
package jp.solveren.android.boqz.ui.player.live;

public interface OperatorCommentListener {

    void show();

}
