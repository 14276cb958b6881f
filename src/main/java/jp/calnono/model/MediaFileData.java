/*
 * Value object for one media rendition in which only the URL is required.
 */
package jp.calnono.model;

public class MediaFileData implements MediaFile {

    private final TrackingEventType codec;

    private final String url;

    private final long fileSize;

    private final int bitrate;

    public MediaFileData(final TrackingEventType codec, final String url, final long fileSize, final int bitrate) {
        // A null URL throws IllegalArgumentException, though an empty one passes; codec may be
        // null, and size and bitrate are stored unchecked, so zero or negative values are kept.
        org.apache.commons.lang.Validate.notNull((Object) url);
        this.codec = codec;
        this.url = url;
        this.fileSize = fileSize;
        this.bitrate = bitrate;
    }

    @Override
    public long getFileSize() {
        return this.fileSize;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    @Override
    public TrackingEventType getCodec() {
        return this.codec;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

}
