/*
 * Static Base64 decoding helpers that narrow a string or byte array to a range and pass it to
 * android.util.Base64 with the caller's flags.
 */
package jp.zalrenix.codec;

public class Base64 {

    private Base64() { }

    public static byte[] decodeString(String str, int flags) {
        // getBytes uses the platform default charset.
        return decodeBytes(str.getBytes(), flags);
    }

    public static byte[] decodeBytes(byte[] input, int flags) {
        return decodeRange(input, 0, input.length, flags);
    }

    public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
        // The framework decoder throws IllegalArgumentException for malformed input.
        return android.util.Base64.decode(input, offset, len, flags);
    }
}
