/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as hex; null in gives null
 * out.
 */
package com.lantavo.util.crypto;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 lowercase hex characters, as the server expects passwords and device ids.
 */
public class Md5Util {

	public static String getMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so byte -1 prints "ff" and byte 10
				// prints "0a", always two characters each.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
