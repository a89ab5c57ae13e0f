/*
 * Maps any key to one short, file-name-safe name.
 */
package com.lantavo.util.info.android;

import com.lantavo.util.crypto.Md5Util;

/**
 * Turns a key such as a URL into a name that is safe as one file name. Applying it twice gives the
 * same name.
 */
public class FileNameUtil {

	private static final int MAX_LENGTH = 100;

	public static String getFileName(String key) {
		String name = key.replaceAll("[^A-Za-z0-9._-]", "_");
		// The MD5 result is 32 hex characters, already safe and short, which is why a second pass
		// leaves it unchanged.
		return name.length() > MAX_LENGTH ? Md5Util.getMD5(name) : name;
	}
}
