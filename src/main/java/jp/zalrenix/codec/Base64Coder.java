/*
 * Abstract holder of an output byte buffer and its used length.
 */
package jp.zalrenix.codec;

abstract class Base64Coder {
    public byte[] output;
    public int outputLength;
}
