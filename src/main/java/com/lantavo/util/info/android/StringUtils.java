/*
 * Drains an input stream into a UTF-8 string.
 */
package com.lantavo.util.info.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StringUtils {

	/** Reads the whole stream as UTF-8 and closes it; null when it can't be read. */
	public static String getStringFromIns(InputStream ins) {
		if (ins == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream. Bytes are collected whole and decoded once
			// at the end, so a multibyte character split across two 4096-byte chunks still decodes
			// correctly.
			while ((n = ins.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				ins.close();
			} catch (Exception ignored) {
			}
		}
	}
}
