/*
 * Hashes a string with MD5 and writes the digest as a non-negative base-36 number.
 */
package com.teldatro.framework.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher implements StringHasher {
	private static final String ALGORITHM = "MD5";//$NON-NLS-1$
	private static final int RADIX = 36;

	@Override
	public String hash(String s) {
		byte[] digest = md5Digest(s.getBytes());
		// The digest bytes are read as a signed number, made positive with abs and printed in base
		// 36. Leading zeros vanish, so result lengths vary.
		return new BigInteger(digest).abs().toString(RADIX);
	}

	private byte[] md5Digest(byte[] data) {
		byte[] md5Hash = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
			messageDigest.update(data);
			md5Hash = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5Hash;
	}
}
