package jp.solveren.android.boqz.api.playtime;

import java.util.List;

/**
 * 再生可能時間情報の取り出し用IF。
 */
public interface PlayTimeSource {

    /**
     * 指定のキーに対応する再生時間を取得する。
     * @param key 動画種別キー。
     * @return 制限時間(msec)。
     */
    int getSeconds(String key);

    /**
     * 指定のキーに対応する無料範囲リストを取得する。
     * @param key 動画種別キー。
     * @return 無料範囲のリスト。無料範囲が存在しない場合は、nullが返る。
     */
    List getFreeRanges(String key);
}
