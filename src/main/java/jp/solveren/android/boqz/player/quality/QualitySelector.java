/*
 * Picks among three video qualities using per-quality counts supplied by setCounts. selectCount
 * builds a candidate order from the fallback flag, the high-quality preference, the remote
 * device's connection state and whether the video already fills the screen, filters it against a
 * requested quality, stores the result and returns the sum of the counts. matchQuality then uses
 * that stored selection to find a lower available quality. setCounts must come first, since counts
 * are unboxed from the map and a missing entry throws.
 */
package jp.solveren.android.boqz.player.quality;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.solveren.android.boqz.config.RemoteDevice;
import jp.solveren.android.boqz.video.VideoInfo;

public class QualitySelector {
    private final VideoInfo displaySource;
    private final RemoteDevice videoInfo;
    /**
     * Keyed by VideoQuality with Integer counts; filled only by setCounts.
     */
    private HashMap qualityCounts = new HashMap();

    /**
     * Result of the last selectCount call, read by matchQuality; empty before the first call.
     */
    private List selectedQualities = new ArrayList();


    public QualitySelector(RemoteDevice videoInfo, VideoInfo displaySource) {
        this.videoInfo = videoInfo;
        this.displaySource = displaySource;
    }

    public QualitySelector(RemoteDevice videoInfo) {
        this.videoInfo = videoInfo;
        this.displaySource = null;
    }

    /**
     * Adds up the counts of the given qualities; each quality must have an entry in the map.
     */
    private int sumCounts(List selected) {
        int total = 0;

        for (Iterator i = selected.iterator(); i.hasNext(); ) {
            VideoQuality quality = (VideoQuality) i.next();

            total += ((Integer) qualityCounts.get(quality)).intValue();
        }

        return total;
    }

    /**
     * Keeps, in list order, the qualities that have a non-zero count and for which isSameQuality
     * or isLowerThan holds against videoQuality; qualities without an entry are skipped. With
     * lowAsPossible it stops at the first accepted one, so the list order sets the preference.
     * Example: in the order MIDDLE, ORIGINAL, LOW with MIDDLE's count 0 and ORIGINAL passing the
     * test, the result is just ORIGINAL.
     */
    private List filterQualities(List qualities, VideoQuality videoQuality, boolean lowAsPossible) {
        List selected = new ArrayList();

        for (Iterator i = qualities.iterator(); i.hasNext(); ) {
            VideoQuality quality = (VideoQuality) i.next();
            if (!qualityCounts.containsKey(quality)) {
                continue;
            }

            boolean acceptQuality = quality.isSameQuality(videoQuality) || quality.isLowerThan(videoQuality);
            if (acceptQuality && ((Integer) qualityCounts.get(quality)).intValue() != 0) {
                selected.add(quality);
                if (lowAsPossible) {
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Lists the qualities with non-zero counts in the fixed order ORIGINAL, MIDDLE, LOW, which
     * matchQuality walks from first to last.
     */
    private List availableQualities() {
        List selected = new ArrayList();
        for (VideoQuality quality : Arrays.asList(VideoQuality.ORIGINAL, VideoQuality.MIDDLE, VideoQuality.LOW)) {
            if (((Integer) qualityCounts.get(quality)).intValue() != 0) {
                selected.add(quality);
            }
        }

        return selected;
    }

    /**
     * Starts with the first element and switches to any later one that the current pick
     * isLowerThan; an empty list gives null.
     */
    private VideoQuality pickQuality(List qualities) {
        VideoQuality quality;

        if (qualities.isEmpty()) {
            quality = null;
        } else {
            quality = (VideoQuality) qualities.get(0);

            for (Iterator i = qualities.iterator(); i.hasNext(); ) {
                VideoQuality aQuality = (VideoQuality) i.next();

                if (quality.isLowerThan(aQuality)) {
                    quality = aQuality;
                }
            }

        }

        return quality;
    }

    /**
     * Returns the summed count of the stored selection, or 0 when nothing qualifies.
     */
    public int selectCount(boolean fallback, boolean preferHighQuality, VideoQuality videoQuality) {
        int total = 0;
        // Fallback keeps every acceptable quality instead of stopping at the first one.
        if (fallback) {
            selectedQualities = filterQualities(
                    Arrays.asList(VideoQuality.ORIGINAL, VideoQuality.MIDDLE, VideoQuality.LOW),
                    videoQuality, false);

            total = sumCounts(selectedQualities);
        } else {
            boolean skipHighQuality = false;
            if (displaySource != null) {
                Point screen = videoInfo.getScreenSize();
                Point videoSize = displaySource.getResolution();
                // This shortcut needs a display source, both sizes known, the high-quality
                // preference and a non-zero MIDDLE count. One axis is enough: a 640x800 video on a
                // 1280x720 screen counts because of its height.
                if (screen != null && videoSize != null && preferHighQuality) {
                    // when the video already fills the screen, MIDDLE is enough
                    boolean largerVideo = videoSize.x >= screen.x || videoSize.y >= screen.y;
                    if (largerVideo && ((Integer) qualityCounts.get(VideoQuality.MIDDLE)).intValue() != 0) {
                        skipHighQuality = true;
                    }
                }
            }

            // ORIGINAL is left out of the order entirely, so only MIDDLE or LOW can be chosen.
            if (skipHighQuality) {
                selectedQualities = filterQualities(
                        Arrays.asList(VideoQuality.MIDDLE, VideoQuality.LOW),
                        videoQuality, true);
            } else if (preferHighQuality && videoInfo.isConnected()) {
                // A connected device tries MIDDLE before ORIGINAL; the branch below tries ORIGINAL
                // first.
                selectedQualities = filterQualities(
                        Arrays.asList(VideoQuality.MIDDLE, VideoQuality.ORIGINAL, VideoQuality.LOW),
                        videoQuality, true);
            } else if (preferHighQuality) {
                selectedQualities = filterQualities(
                        Arrays.asList(VideoQuality.ORIGINAL, VideoQuality.MIDDLE, VideoQuality.LOW),
                        videoQuality, true);
            } else {
                // Without the high-quality preference MIDDLE is never considered: LOW is tried
                // first, then ORIGINAL.
                selectedQualities = filterQualities(Arrays.asList(VideoQuality.LOW, VideoQuality.ORIGINAL),
                        videoQuality, true);
            }

            total = sumCounts(selectedQualities);
        }

        return total;
    }

    /**
     * Takes the top pick of the last selection, then returns the first available quality, in
     * ORIGINAL, MIDDLE, LOW order, that isLowerThan it; the result is null when the selection is
     * empty or no available quality passes.
     */
    public VideoQuality matchQuality() {
        VideoQuality recommended = pickQuality(selectedQualities);
        VideoQuality destination = null;
        List qualities = availableQualities();
        if (recommended != null) {
            for (Iterator i = qualities.iterator(); i.hasNext(); ) {
                VideoQuality quality = (VideoQuality) i.next();
                if (quality.isLowerThan(recommended)) {
                    destination = quality;
                    break;
                }
            }
        }

        return destination;
    }

    /**
     * Overwrites all three counts; a zero count excludes that quality from every selection and
     * from matchQuality.
     */
    public void setCounts(int original, int middle, int low) {
        qualityCounts.put(VideoQuality.ORIGINAL, Integer.valueOf(original));
        qualityCounts.put(VideoQuality.MIDDLE, Integer.valueOf(middle));
        qualityCounts.put(VideoQuality.LOW, Integer.valueOf(low));
    }
}
