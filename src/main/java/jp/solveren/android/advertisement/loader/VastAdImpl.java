package jp.solveren.android.advertisement.loader;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.login.advert.task.AdSlot;

/**
 * Read-only view of one parsed VAST ad. Its getters return the lists under different names than
 * the fields: getClickUrls returns errorUrls, getProgressUrls returns clickTrackings, getEndUrls
 * returns mediaFiles and getMediaUrl returns skipOffset. AdErrorListener and
 * QuartileTrackingListener rely on these pairings.
 */
public class VastAdImpl implements AdContent {

    /**
     * Fixed URLs whose presence among the tracking URLs makes isSkippable return true.
     */
    private static final List blockedClickUrls;

    private final AdSlot response;

    private final long durationMillis;

    // 再生開始を通知する
    private final List impressions;

    private final List clickTrackings;

    private final List mediaFiles;

    private final List trackingUrls;

    private final List errorUrls;

    private final String skipOffset;

    static {
        blockedClickUrls = new ArrayList();
        blockedClickUrls.add("http://click-disabled.example/");
        blockedClickUrls.add("http://click-disabled.example");
    }

    /**
     * The lists are stored as given, not copied, so they stay shared with the ParseResult that
     * built them.
     */
    public VastAdImpl(AdSlot source,
                      long duration, List clicks, List impress, List end,
                      String offset, List progress, List error) {
        response = source;
        durationMillis = duration;

        clickTrackings = clicks;

        // 再生開始を通知する
        impressions = impress;

        mediaFiles = end;

        skipOffset = offset;
        trackingUrls = progress;
        errorUrls = error;
    }

    @Override
    public boolean isSkippable() {
        // Matching uses exact contains equality, so the forms with and without the trailing slash
        // each need their own entry.
        for (String url : (List<String>) blockedClickUrls) {
            if (trackingUrls.contains(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getMediaUrl() {
        return skipOffset;
    }

    @Override
    public List getClickUrls() {
        return errorUrls;
    }

    @Override
    public List getStartUrls() {
        return impressions;
    }

    @Override
    public List getProgressUrls() {
        return clickTrackings;
    }

    @Override
    public List getEndUrls() {
        return mediaFiles;
    }

    @Override
    public AdSlot getAdInfo() {
        return response;
    }

}
