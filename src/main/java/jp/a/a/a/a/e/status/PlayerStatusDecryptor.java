/*
 * Turns a player status string into plain text. Input starting with c00 is treated as a
 * newline-separated envelope of a wrapped key, Blowfish ciphertext and a signature, each in
 * Base64; any other input is returned unchanged. An embedded RSA public key is used both to unwrap
 * the key material and to check the signature over the ciphertext, and the result is read as
 * UTF-8. Every failure on the envelope path becomes a PlayerStatusException.
 */
package jp.a.a.a.a.e.status;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import jp.zalrenix.codec.Base64;
import jp.talrolor.client.lib.common.util.Logger;

/**
 * ステータスを復号化します
 */
public class PlayerStatusDecryptor {

    public static final String TAG = PlayerStatusDecryptor.class.getSimpleName();

    /**
     * ステータスを復号化します
     * @param encrypted 暗号化された文字列
     * @return 平文
     */
    public static String decrypt(String encrypted) {
        StringBuffer text = new StringBuffer(encrypted);
        // indexOf equal to 0 means the text starts with c00. For example "c00\nK\nD\nS" splits
        // into four parts and takes the decryption path, while any text without that prefix is
        // returned as it is.
        if (text.indexOf("c00") == 0) {
            String[] data = text.toString().split("\n");
            // data[0] is the prefix line; parts after index 3 are ignored.
            if (data.length < 4) {
                throw new PlayerStatusException(new Exception("invalid player status"));
            } else {
                // Base64 text of the public key; toPublicKey reads the decoded bytes as an X.509
                // key spec.
                final String Y = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxqrGADwAwHVgnba17BaLB7uQ7te4OXLRnPdtoUVnsKeojJyZVmwcI6ylPiYmZhdqBF33VsTlHhiMbPyypVsd+AjW4Gj4G8qZufJ5QTp2GD27g77M453VIiIi3UQdZkhj+r1IVDTd3bCypO7mdnA5eHvyExCYGD36iSIO2FCUwcQIDAQAB";
                try {
                    byte[] keyData = Base64.decodeString(data[1], 0);
                    byte[] encryptData = Base64.decodeString(data[2], 0);
                    byte[] sign = Base64.decodeString(data[3], 0);

                    PublicKey xpbKey = toPublicKey(Base64.decodeString(Y, 0));
                    // Unwrapping yields the Blowfish key, so this step must come before
                    // decryptBlowfish.
                    byte[] fKey = decryptRsaDigits(xpbKey, keyData);
                    byte[] decrypted = decryptBlowfish(encryptData, fKey);

                    // The signature is checked after decryption, but a mismatch still throws
                    // before any text is returned or logged.
                    boolean valid = verifySignature(xpbKey, sign, encryptData);
                    if (!valid) {
                        throw new PlayerStatusException(new Exception("could not verify the signature."));
                    }

                    // With NoPadding nothing is stripped, so whatever fills the last 8-byte
                    // Blowfish block stays in the decoded text.
                    text = new StringBuffer(new String(decrypted, "UTF-8"));
                } catch (Exception e) {
                    // This also catches the PlayerStatusException thrown for a bad signature, so
                    // that one arrives wrapped a second time.
                    throw new PlayerStatusException(e);
                }
                Logger.info(TAG, text.toString());
            }
        }

        return text.toString();
    }

    /**
     * Builds an RSA public key from X.509-encoded bytes; malformed bytes raise
     * InvalidKeySpecException, which decrypt wraps.
     */
    private static PublicKey toPublicKey(byte[] data) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(data);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(publicKeySpec);
    }

    /**
     * Perform the signature verification.
     *
     * @param key       公開鍵
     * @param sinature  署名
     * @param source    署名対象
     * @return 結果（true: verified, false: could not be verified）
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    private static boolean verifySignature(PublicKey key, byte[] sinature, byte[] source)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Decrypting the signature with the public key recovers the signed block, whose last bytes
        // are compared with a SHA-1 digest of the ciphertext.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedsignature = cipher.doFinal(sinature);

        MessageDigest digester = MessageDigest.getInstance("SHA-1");
        digester.update(source);
        byte[] digest = digester.digest();

        // The comparison count starts at HASHLEN - 1 = 63 and is capped by both array lengths.
        // SHA-1 gives 20 bytes, so with a recovered block of at least 20 bytes the cap is 20. The
        // loop then runs i = 1 to 19, comparing digest[19] down to digest[1] with the block's last
        // 19 bytes.
        final int HASHLEN = 64;
        int BYTES_TO_COMPARE = HASHLEN - 1;

        int slen = decryptedsignature.length;
        int duflen = digest.length;

        if (slen < BYTES_TO_COMPARE) {
            BYTES_TO_COMPARE = slen;
        }
        if (duflen < BYTES_TO_COMPARE) {
            BYTES_TO_COMPARE = duflen;
        }

        for (int i = 1; i < BYTES_TO_COMPARE; ++i) {
            if (decryptedsignature[slen - i] != digest[duflen - i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Generates rsaDigits. rsaDigits are used in generating the key for the
     * Blowfish cipher.
     *
     * @param key       公開鍵
     * @param encrypted RSA encrypted digits
     * @return RSA decoded rsaDigits
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    private static byte[] decryptRsaDigits(PublicKey key, byte[] encrypted)
            throws UnsupportedEncodingException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptBytes = cipher.doFinal(encrypted);

        /* As signed 32-bit integers. */
        StringBuffer rsaDigits = new StringBuffer();
        // digitLen is 1 plus the byte count mod 4, and n, the same on every pass, is the count
        // left after digitLen - 1 words. For example, 5 bytes give digitLen 2 and n 1, so the two
        // passes read single bytes 0 and 4. With 8 bytes, digitLen is 1 and n is 8, so one 4-byte
        // pass reads bytes 0 to 3.
        int digitLen = 1 + (decryptBytes.length % 4);
        for (int j = 0; j < digitLen; j++) {
            int intbits;
            int n = decryptBytes.length - 4 * (digitLen - 1);
            if (n == 1) {
                intbits = decryptBytes[4 * j] & 0xFF;
            } else if (n == 2) {
                intbits = ((decryptBytes[4 * j] & 0xFF) << 8) + (decryptBytes[4 * j + 1] & 0xFF);
            } else if (n == 3) {
                intbits = ((decryptBytes[4 * j] & 0xFF) << 16)
                        + ((decryptBytes[4 * j + 1] & 0xFF) << 8)
                        + (decryptBytes[4 * j + 2] & 0xFF);
            } else { /* 4 bytes */
                // Shifting the top byte by 24 can give a negative int, which is appended with a
                // minus sign; hence the signed-integer note above.
                intbits = ((decryptBytes[4 * j] & 0xFF) << 24)
                        + ((decryptBytes[4 * j + 1] & 0xFF) << 16)
                        + ((decryptBytes[4 * j + 2] & 0xFF) << 8)
                        + (decryptBytes[4 * j + 3] & 0xFF);
            }
            // Each word is appended as decimal digits with no separator, e.g. words 1 and 23 give
            // the text 123.
            rsaDigits.append(intbits);
        }

        // The Blowfish key is the UTF-8 bytes of this decimal text, not the raw decrypted bytes.
        return rsaDigits.toString().getBytes("UTF-8");

    }

    /**
     * Decodes with Blowfish.
     *
     * @param encryptData encrypted data
     * @param fKey        decrypting key
     * @return decoded data
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    private static byte[] decryptBlowfish(byte[] encryptData, byte[] fKey)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // ECB with NoPadding requires the ciphertext length to be a multiple of the 8-byte block,
        // otherwise doFinal throws IllegalBlockSizeException.
        SecretKeySpec keyspec = new SecretKeySpec(fKey, "Blowfish");
        Cipher blowfish = Cipher.getInstance("Blowfish/ECB/NoPadding");
        blowfish.init(Cipher.DECRYPT_MODE, keyspec);
        return blowfish.doFinal(encryptData);
    }
}
