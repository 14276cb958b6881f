package jp.solveren.android.boqz.ui.search;

/**
 * 検索時の動作を決めるインタフェース
 */
public interface SearchListener {

    /**
     * 「戻る」
     */
    void onBack();

    /**
     * 「検索」
     *
     * @param word     検索キーワード
     * @param referrer リファラ
     */
    void onSearch(String word, String referrer);
}
