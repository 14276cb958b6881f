/*
 * Mutable accumulator that VastAdParser fills across wrapper levels. Every list starts empty so
 * the parser can addAll directly, and parse hands these same lists to VastAdImpl.
 */
package jp.solveren.android.advertisement.loader;

import java.util.ArrayList;
import java.util.List;

class ParseResult {

    public long durationMillis;

    // 再生開始を通知する
    public List impressions;

    public List clickTrackings;

    public List mediaFiles;

    public List trackingUrls;

    public List errorUrls;

    public String skipOffset;

    public ParseResult() {
        impressions = new ArrayList();
        clickTrackings = new ArrayList();
        mediaFiles = new ArrayList();
        trackingUrls = new ArrayList();
        errorUrls = new ArrayList();
    }
}
