/*
 * Hashes a file's bytes with MessageDigest in 8 KB reads and renders the 16-byte MD5 digest as 32
 * lower-case hex characters.
 */
package com.teldatro.framework.xutils.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file as 32 lower-case hex digits (to check a downloaded package).
 */
public final class MD5 {

    private MD5() {
    }

    public static String md5(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into a value from 0 to 255, so a byte of -1
                // prints as ff and not as a negative number.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }
}
