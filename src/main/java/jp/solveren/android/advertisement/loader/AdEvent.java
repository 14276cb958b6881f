package jp.solveren.android.advertisement.loader;

/**
 * 広告プレイヤーのイベントの種類を示す列挙型。
 */
public enum AdEvent {

    /**
     * 広告のリンクがクリックされたとき
     */
    ADVERTISEMENT_LINK_CLICKED,

    /**
     * 全画面表示の表示または解除が切り替わったとき
     */
    FULL_SCREEN_CHANGED,

    /**
     * 全画面表示が解除されたとき
     */
    FULL_SCREEN_EXITED,

}
