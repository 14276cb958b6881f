package jp.calnono.model;

/**
 * One MediaFile element of a linear ad: its asset URI and type. The other attributes VastParser
 * reads are not kept, since nothing reads them.
 */
public class MediaSourceData implements MediaSource {

    private final String uri;
    private final MediaType type;

    public MediaSourceData(String uri, DeliveryType delivery, MediaType type, int width, int height,
            String codec, int bitrate, int minBitrate, int maxBitrate, boolean scalable,
            boolean maintainAspectRatio, String apiFramework) {
        org.apache.commons.lang.Validate.notNull((Object) uri);
        this.uri = uri;
        this.type = type;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public MediaType getType() {
        return type;
    }
}
