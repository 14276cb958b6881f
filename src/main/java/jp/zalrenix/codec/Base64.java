package jp.zalrenix.codec;

public class Base64 {

    private Base64() { }

    /**
     * Uses the platform default charset; base-64 text is ASCII, so any ASCII-compatible charset
     * gives the same bytes.
     */
    public static byte[] decodeString(String str, int flags) {
        return decodeBytes(str.getBytes(), flags);
    }

    public static byte[] decodeBytes(byte[] input, int flags) {
        return decodeRange(input, 0, input.length, flags);
    }

    public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
        // at most 3 output bytes per 4 input characters
        Base64Decoder decoder = new Base64Decoder(flags, new byte[(len * 3) / 4]);
        boolean result = decoder.decode(input, offset, len, true);
        // A false result means the input is malformed.
        if (!result) {
            throw new IllegalArgumentException("bad base-64");
        }
        // Returns the buffer as is when it is full, else a copy of the used part. For example, 8
        // characters with one pad fill 5 of 6 bytes.
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }
        byte[] temp = new byte[decoder.outputLength];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
        return temp;
    }
}
