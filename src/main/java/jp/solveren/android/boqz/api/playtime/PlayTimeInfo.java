/*
 * Holds one video-type key with an optional time limit and optional free ranges, where null means
 * the value was not given.
 */
package jp.solveren.android.boqz.api.playtime;

import java.util.ArrayList;
import java.util.List;

/**
 * 動画種別ごとの再生可能時間情報。
 */
public class PlayTimeInfo {

    /** 動画種別キー。 */
    private final String key;

    /** 制限時間(msec)。指定がない場合はnull。 */
    private final Integer seconds;

    /** 無料範囲。指定がない場合はnull。 */
    private final ArrayList<TimeRange> freeRanges;

    public PlayTimeInfo(String key, Integer seconds, ArrayList<TimeRange> freeRanges) {
        this.key = key;
        this.seconds = seconds;
        this.freeRanges = freeRanges;
    }

    public String getKey() {
        return key;
    }

    public Integer getSeconds() {
        return seconds;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, or null when no free ranges were given.
     */
    public List getFreeRanges() {
        return freeRanges;
    }
}
