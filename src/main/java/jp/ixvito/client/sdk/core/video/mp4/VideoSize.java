/*
 * Width and height pair stored as boxed Integers. A static factory reads the pair from an MP4
 * buffer using Mp4Parser.
 */
package jp.ixvito.client.sdk.core.video.mp4;

public class VideoSize implements VideoSizeInfo {

    private Integer width;
    private Integer height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Throws IllegalArgumentException for a null or empty buffer and IllegalStateException for
     * malformed data. It can also return null when no track header is reached.
     */
    public static VideoSizeInfo parse(byte[] buffer) {
        return new Mp4Parser(buffer).parseVideoSize();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Compares width, then height, with Integer.equals. The constructor takes ints, so instances
     * it builds never hold null fields.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() != obj.getClass()) {
            result = false;
        } else {
            final VideoSize other = (VideoSize) obj;
            if (!width.equals(other.width)) {
                result = false;
            } else if (!height.equals(other.height)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. A 16 by 9 size hashes to 31 * (31 + 16) + 9 = 1466.
        final int prime = 31;
        int result = 1;
        result = prime * result + (width == null ? 0 : width.hashCode());
        result = prime * result + (height == null ? 0 : height.hashCode());
        return result;
    }

}
