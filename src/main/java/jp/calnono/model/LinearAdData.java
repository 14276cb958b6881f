/*
 * Value object for a linear ad in which only the media file list is required; tracking and click
 * URLs may be null.
 */
package jp.calnono.model;

import java.util.List;

public class LinearAdData implements LinearAd {

    private final long duration;

    private final List mediaFiles;

    private final TrackingSet tracking;

    private final List clickUrls;

    public LinearAdData(
            final long duration,
            final List<MediaSource> mediaFiles,
            final TrackingSet tracking,
            final List clickUrls) {
        // A null media list throws IllegalArgumentException, while an empty one is accepted.
        org.apache.commons.lang.Validate.notNull(mediaFiles);
        // Duration is stored with no range check, so zero or negative values pass.
        this.duration = duration;
        this.mediaFiles = mediaFiles;
        this.tracking = tracking;
        this.clickUrls = clickUrls;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public List getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public TrackingSet getTracking() {
        return tracking;
    }

    @Override
    public List getClickUrls() {
        return clickUrls;
    }

}
