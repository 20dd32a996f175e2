/*
 * Encrypts and decrypts strings to Base64 text with AES in CBC mode. keyOf derives the AES key
 * from the key text on every call, encrypt puts a fresh random IV in front of the cipher text, and
 * decrypt splits that IV off again, so the same key text must be given to both. Both return null
 * instead of throwing on null input or on a cryptographic failure.
 */
package com.teldatro.framework.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of stored data (the saved user): AES/CBC with a 128-bit key taken from the SHA-256 of
 * the key text, a random IV in front of the cipher text, all as Base64 text.
 */
public class CryptoUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        // The same text always gives the same key; only the first 16 of the 32 digest bytes are
        // kept, which makes a 128-bit AES key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /**
     * @return Base64 of IV + cipher text, or null when value is null or encryption fails
     */
    public static String encrypt(String value, String key) {
        if (value == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on each call makes the same value encrypt to different text every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(UTF_8));
            // The layout is IV then cipher text. A 5-byte value pads to one 16-byte block, so out
            // is 32 bytes and the Base64 text is 44 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * @return the plain text, or null when the text was not made by encrypt with this key
     */
    public static String decrypt(String value, String key) {
        if (value == null || key == null) {
            return null;
        }
        try {
            // trim drops surrounding whitespace first; malformed Base64 throws
            // IllegalArgumentException, which is caught below and returns null.
            byte[] data = Base64.decode(value.trim(), Base64.NO_WRAP);
            // Data no longer than the IV holds no cipher block, so it is rejected before the
            // cipher is set up.
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(data, 0, IV_LENGTH));
            // The first 16 bytes are the IV and the rest is decrypted. A wrong key or altered data
            // usually fails the padding check, which raises a GeneralSecurityException and ends as
            // null.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
