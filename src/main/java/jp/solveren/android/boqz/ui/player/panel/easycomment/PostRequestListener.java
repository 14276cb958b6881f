/*
 * Receives the finished comment text when the easy-comment panel posts it.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

public interface PostRequestListener {
    void onPost(String comment);
}
