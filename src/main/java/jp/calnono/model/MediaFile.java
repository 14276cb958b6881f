/*
 * A media rendition: file size, bitrate, codec type and URL.
 */
package jp.calnono.model;

public interface MediaFile {

    long getFileSize();

    int getBitrate();

    TrackingEventType getCodec();

    String getUrl();

}
