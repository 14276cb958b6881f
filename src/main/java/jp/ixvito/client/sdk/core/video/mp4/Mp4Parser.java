/*
 * Reads an MP4 byte buffer box by box to find the first track header and return its width and
 * height. The cursor offset only moves forward through data. readBoxHeader loads a box's 8-byte
 * header into boxSize and boxType, and skipBox jumps over the box body. parseVideoSize requires
 * the first box to be ftyp. It then steps into moov and trak containers by reading their children
 * in place, and skips every other box until it reaches tkhd.
 */
package jp.ixvito.client.sdk.core.video.mp4;

import jp.talrolor.client.lib.common.util.Logger;

public class Mp4Parser {

    private static final String TAG = Mp4Parser.class.getSimpleName();
    /**
     * Position of the next unread byte; only readBoxHeader and skipBox move it.
     */
    private int offset = 0;
    private final byte[] data;
    /**
     * Size of the current box's body: the 32-bit size from the header minus the 8 header bytes.
     */
    private int boxSize;
    private byte[] boxType;

    public Mp4Parser(byte[] buffer) {
        if ((buffer == null) || (buffer.length == 0)) {
            throw new IllegalArgumentException("buffer is null");
        }
        this.data = buffer;
    }

    private String readBoxType() {
        return new String(boxType);
    }

    private void skipBox() {
        // A negative body size would move the cursor backwards, so it is rejected.
        if (boxSize < 0) {
            throw new IllegalStateException("Box size is not incorrect");
        }
        offset += boxSize;
    }

    public void readBoxHeader() {
        // Needs 8 bytes starting at offset. With a 100-byte buffer, 92 is the last start position
        // it accepts.
        if ((offset < 0) || (offset > data.length - 8)) {
            throw new IllegalStateException("This File is not enough length");
        }
        // Builds a big-endian 32-bit size byte by byte, masking each byte to undo sign extension.
        // A size field of 0x00000020, which is 32, gives a body size of 24.
        boxSize = (data[offset] << 24 & 0xFF000000) + (data[offset + 1] << 16 & 0x00FF0000) +
                (data[offset + 2] << 8 & 0x0000FF00) + (data[offset + 3] & 0x000000FF) - 8;
        boxType = new byte[] { data[offset + 4], data[offset + 5], data[offset + 6], data[offset + 7] };
        offset += 8;
    }

    public VideoSizeInfo parseVideoSize() {
        if (data.length < 8) {
            throw new IllegalStateException("This File is not enough length");
        }
        readBoxHeader();
        if (!readBoxType().equals("ftyp")) {
            throw new IllegalStateException("This File is not incorrect");
        }
        // The ftyp box holds no track data, so its whole body is skipped.
        skipBox();
        VideoSizeInfo videoSize = null;
        // When a skip lands exactly at the end, the next readBoxHeader throws. When it lands past
        // the end, the loop exits and null is returned.
        while (data.length >= offset) {
            readBoxHeader();
            // Containers are not skipped; the cursor stays just after their header, so the next
            // pass reads their first child.
            if (readBoxType().equals("moov")) { // moov is Container
                continue;
            } else if (readBoxType().equals("trak")) { // trak is Container
                continue;
            } else if (readBoxType().equals("tkhd")) { // tkhd is trackHeader
                // The body must hold at least 82 bytes so that positions 74 to 81 after offset are
                // in range.
                if (offset > data.length - 82) {
                    throw new IllegalStateException("This File is not enough length");
                }
                // Width and height are put together the same big-endian, masked way as the box
                // size.
                final int parseWidth =
                    (data[offset + 74] << 24 & 0xFF000000) + (data[offset + 75] << 16 & 0x00FF0000)
                    + (data[offset + 76] << 8 & 0x0000FF00) + (data[offset + 77] & 0x000000FF);
                final int parseHeight =
                    (data[offset + 78] << 24 & 0xFF000000) + (data[offset + 79] << 16 & 0x00FF0000)
                    + (data[offset + 80] << 8 & 0x0000FF00) + (data[offset + 81] & 0x000000FF);
                Logger.info(TAG, "ParseVideoWidth: " + parseWidth);
                Logger.info(TAG, "ParseVideoHeight: " + parseHeight);
                // A set top byte bit makes the assembled int negative, and that case is rejected
                // here.
                if ((parseWidth < 0) || (parseHeight < 0)) {
                    throw new IllegalStateException("VideoSize is not incorrect");
                }
                videoSize = new VideoSize(parseWidth, parseHeight);
                break;
            } else {
                skipBox();
                continue;
            }
        }
        // Null only when the cursor passed the end of the buffer without finding tkhd.
        return videoSize;
    }
}
