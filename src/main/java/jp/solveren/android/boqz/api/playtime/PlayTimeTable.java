/*
 * Looks up play time settings by video kind key, using the matching entry's own value when it has
 * one and the default entry's value otherwise; the time limit and the free ranges fall back
 * independently.
 */
package jp.solveren.android.boqz.api.playtime;

import java.util.ArrayList;
import java.util.List;

/**
 * 再生可能時間テーブル。
 */
public class PlayTimeTable implements PlayTimeSource {

    /** 個々の再生可能時間情報。 */
    private final ArrayList<PlayTimeInfo> items;

    /** デフォルトの再生可能時間情報。 */
    private final PlayTimeInfo defaultInfo;

    /**
     * 構築する。
     * @param items 再生可能時間情報の配列。
     * @param defaultInfo デフォルトの情報。
     */
    public PlayTimeTable(ArrayList<PlayTimeInfo> items, PlayTimeInfo defaultInfo) {

        this.items = items;
        this.defaultInfo = defaultInfo;
    }

    /**
     * 指定のキーに対応する情報を取得する。
     * @param key 検索するキー。
     * @return 対応する情報。見つからなかった場合はnull。
     */
    private PlayTimeInfo findInfo(String key) {

        PlayTimeInfo result = null;

        // とりあえず線形探索
        for (PlayTimeInfo current : this.items) {
            // The first entry with an equal key wins; "default" is never among items as built by
            // PlayTimeParser, so looking it up returns null and goes straight to the default.
            if (current.getKey().equals(key)) {
                result = current;
                break;
            }
        }

        return result;
    }

    @Override
    public int getSeconds(String key) {

        PlayTimeInfo targetInfo = findInfo(key);
        if (targetInfo != null) {
            Integer seconds = targetInfo.getSeconds();
            // An entry with no time limit falls back too, so an entry may override only its free
            // ranges.
            if (seconds != null) {
                return seconds;
            }
        }

        return defaultInfo.getSeconds();
    }

    @Override
    public List getFreeRanges(String key) {

        PlayTimeInfo targetInfo = findInfo(key);
        if (targetInfo != null) {
            List ranges = targetInfo.getFreeRanges();
            if (ranges != null) {
                return ranges;
            }
        }

        return defaultInfo.getFreeRanges();
    }
}
