/*
 * Video formats keyed by MIME type; fromMimeType matches the whole string exactly, so added
 * parameters, different case, unknown or null input all yield null.
 */
package jp.calnono.model;

public enum MediaType {

    FLASH("video/x-flv"),
    MP4("video/mp4"),
    WMV("video/x-ms-wmv"),
    WEB_M("video/webm");

    private final String mimeType;

    private MediaType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static MediaType fromMimeType(String mimeType) {
        for (MediaType type: values()) {
            if (type.mimeType.equals(mimeType)) {
                return type;
            }
        }
        return null;
    }

}
