/*
 * Receives the link text and the URL taken from a redirect operator comment.
 */
package jp.solveren.android.boqz.ui.player.live;

public interface RedirectListener {

    void onRedirect(String text, String url);

}
