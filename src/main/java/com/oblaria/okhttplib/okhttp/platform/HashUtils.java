/*
 * Turns a message digest of a text into lower-case hex.
 */
package com.oblaria.okhttplib.okhttp.platform;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digest of a text, for request signatures.
 */
public class HashUtils {

    /**
     * @param algorithm e.g. "md5"
     * @return lower-case hex digest of text's UTF-8 bytes
     */
    public static String hash(String algorithm, String text) {
        try {
            // The name is upper-cased first, so "md5" becomes "MD5"; an unknown name is rethrown
            // as IllegalArgumentException.
            byte[] digest = MessageDigest.getInstance(algorithm.toUpperCase())
                    .digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte unsigned and %02x pads it, so -1 gives "ff" and 10 gives
                // "0a", always two characters per digest byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
