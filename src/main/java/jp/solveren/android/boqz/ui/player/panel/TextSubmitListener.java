package jp.solveren.android.boqz.ui.player.panel;

/**
 * コメントの送信リスナー。
 */
public interface TextSubmitListener {

    /**
     * コメントが投稿された時に呼び出される。
     * @param text コメントの内容。
     */
    void onTextSubmitted(String text);
    
}
