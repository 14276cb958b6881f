package jp.solveren.android.boqz.recommend;

import java.util.List;

/**
 * おすすめを取得するためのインターフェース
 */
public interface RecommendSource {
    /**
     * おすすめを取得する
     * @return 取得できたおすすめのリスト
     */
    List getRecommendations();
}
