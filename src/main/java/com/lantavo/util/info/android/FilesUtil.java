/*
 * Stores strings as UTF-8 files named by FileNameUtil, either in the cache folder or in a
 * "forever_cache" folder under the files folder; both go through the same read and write. Writing
 * null deletes the entry, and failed reads or writes are swallowed, so they read back as null.
 */
package com.lantavo.util.info.android;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Text kept in files under a key. The plain cache lives in the app's cache folder, which the
 * system may empty; the forever cache lives in its files folder and goes only when the user logs
 * out (UserSecretInfoUtil.clear). Keys pass through FileNameUtil, so a URL is a valid key. A
 * missing file reads as null.
 */
public class FilesUtil {

	private static final String FOREVER_CACHE_DIR = "forever_cache";

	public static File getForeverCacheFileDir(Context context) {
		File dir = new File(context.getFilesDir(), FOREVER_CACHE_DIR);
		// mkdirs runs on every call, so the folder exists again even after deleteDirectory removed
		// it.
		dir.mkdirs();
		return dir;
	}

	public static String getForeverCacheInfo(String key, Context context) {
		return read(new File(getForeverCacheFileDir(context), FileNameUtil.getFileName(key)));
	}

	public static void setForeverCacheInfo(String key, String content, Context context) {
		write(new File(getForeverCacheFileDir(context), FileNameUtil.getFileName(key)), content);
	}

	public static String getCacheInfo(String key, Context context) {
		return read(new File(context.getCacheDir(), FileNameUtil.getFileName(key)));
	}

	public static void setCacheInfo(String key, String content, Context context) {
		write(new File(context.getCacheDir(), FileNameUtil.getFileName(key)), content);
	}

	/** Deletes the folder and everything in it. */
	public static boolean deleteDirectory(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					// Children go first because a folder must be empty before File.delete removes
					// it; the result reports only whether the top folder itself went.
					deleteDirectory(child);
				} else {
					child.delete();
				}
			}
		}
		return dir.delete();
	}

	private static String read(File file) {
		// Covers both a missing file and a folder with that name.
		if (!file.isFile()) {
			return null;
		}
		try {
			return StringUtils.getStringFromIns(new FileInputStream(file));
		} catch (Exception e) {
			return null;
		}
	}

	private static void write(File file, String content) {
		if (content == null) {
			// Passing null content is how an entry is removed.
			file.delete();
			return;
		}
		// Recreates the parent folder in case it is missing.
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
