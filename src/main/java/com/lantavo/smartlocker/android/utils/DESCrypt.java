/*
 * Encrypts a string with triple-DES in CBC mode under the fixed key and IV below. The ciphertext
 * is then written as its byte count followed by one dot-separated two-character code per byte,
 * drawn from cmap.
 */
package com.lantavo.smartlocker.android.utils;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESCrypt {

	private static final String CRYPT_KEY = "CRYPT_KEY_PLACEHOLDER";

	// 24-byte triple-DES key goes here
	private static final byte[] keyBytes = new byte[24];

	private static final byte[] ivBytes = new byte[] { (byte) 0xf9, (byte) 0xbd, (byte) 0xeb, (byte) 0x8e, 0x3e, 0x05, (byte) 0xc1, 0x24 };

	private static char[] cmap = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'o', 'p', 'q', 'r', 's', 't', '0', '1', '2', 'x', '4', '3', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n' };

	public static String encrypt(String message) {
		String s = "";

		try {
			final AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			final SecretKey key = new SecretKeySpec(keyBytes, "desede");
			final Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			// Characters outside US-ASCII become '?' before encryption. PKCS5 padding rounds the
			// length up to a multiple of 8 bytes: a 5-character message gives 8 cipher bytes, so
			// the output is "8" followed by eight codes.
			final byte[] plainTextBytes = (message).getBytes("US-ASCII");
			final byte[] cipherText = cipher.doFinal(plainTextBytes);

			s = s + cipherText.length;
			for (int i = 0; i < cipherText.length; i++) {
				int temp = (cipherText[i] & 0xff);
				// Each unsigned byte from 0 to 255 is split into its quotient and remainder by 26.
				// For 65 these are cmap[2] and cmap[13], giving ".c1"; the quotient never exceeds
				// 9.
				s = s + "." + cmap[temp / 26] + cmap[temp % 26];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

}
