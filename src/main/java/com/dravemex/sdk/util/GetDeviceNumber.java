/*
 * Provides a device ID that is saved to files, so later calls read it back instead of asking
 * telephony again. getDeviceId reads two files, di000 and di110, from a "data" folder under a root
 * chosen by getForeverCacheRootDir. That root is a DogCenter folder on mounted external storage,
 * or in the app cache dir when storage is unmounted or the lookup throws. If either file is
 * missing or empty, the telephony ID is fetched and written to both files.
 */
package com.dravemex.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GetDeviceNumber {
	private static final String DEVICE_CHECK_NAME = "di110";
	private static final String DEVICE_INFO_NAME = "di000";
	private static TelephonyManager mTelephonyManager;
	public static String foreverDataFileDirName = "data";

	/**
	 * 获取手机IMEI（设备号）
	 */

	public static String getDeviceId(Context context) {

		if (context == null)
			return null;

		String deviceid = getForeverCacheInfo(foreverDataFileDirName, DEVICE_INFO_NAME, context);
		String checeDeviceid = getForeverCacheInfo(foreverDataFileDirName, DEVICE_CHECK_NAME, context);

		// Only presence and non-emptiness are checked, and the two files' contents are never
		// compared. When either check fails, both files are rewritten with the same value.
		if (deviceid == null || deviceid.isEmpty() || checeDeviceid == null || checeDeviceid.isEmpty()) {

			mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// This may be null. Writing null throws inside setForeverCacheInfo after the file has
			// already been truncated, so the file is left empty and the next call queries
			// telephony again.
			deviceid = mTelephonyManager.getDeviceId();

			setForeverCacheInfo(foreverDataFileDirName, DEVICE_INFO_NAME, deviceid, context);
			setForeverCacheInfo(foreverDataFileDirName, DEVICE_CHECK_NAME, deviceid, context);
		}

		return deviceid;

	}

	public static String getForeverCacheInfo(String dataFileDirName, String dataFileName, Context context) {
		// If the folder lookup returns null, File treats the bare name as a relative path.
		File file = new File(getForeverFileDir(dataFileDirName, context), dataFileName);

		if (file != null && file.isFile() && file.exists()) {
			try {
				InputStreamReader read = new InputStreamReader(new FileInputStream(file));
				BufferedReader reader = new BufferedReader(read);
				StringBuffer buffer = new StringBuffer();
				String line = "";
				// Lines are joined without separators, so a multi-line file comes back as one
				// string. Any read error yields null.
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				read.close();
				reader.close();
				return buffer.toString();
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	public static void setForeverCacheInfo(String dataFileDirName, String dataFileName, String info, Context mcontext) {
		File file = new File(getForeverFileDir(dataFileDirName, mcontext), dataFileName);

		if (file != null) {
			try {
				// FileOutputStream without append truncates the file first, so each call replaces
				// the previous content. Errors are swallowed.
				OutputStreamWriter outWrite = new OutputStreamWriter(new FileOutputStream(file));
				outWrite.write(info);
				outWrite.close();
			} catch (Exception e) {
			}

		}
	}

	public static File getForeverFileDir(String foreverFileDir, Context context) {
		File appDir = getForeverCacheRootDir(context);
		File file = null;
		if (appDir == null)
			return null;

		file = new File(appDir, foreverFileDir);
		// A plain file that occupies the folder name is deleted first. The result of mkdir is not
		// checked, so the returned folder may not exist.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
		}
		file.mkdir();

		return file;
	}

	private static File getForeverCacheRootDir(Context context) {

		File sdDir = null;
		File cacheDir = null;

		// Only an exception falls back to the app cache dir. A failed mkdir or mkdirs on external
		// storage just returns null.
		if (existSDCard()) {
			try {
				sdDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DogCenter");
				if (sdDir != null) {
					if (sdDir.exists()) {
						if (sdDir.isFile()) {
							sdDir.delete();
							if (sdDir.mkdir()) {
								cacheDir = sdDir;
							}
							sdDir = null;
						} else {
							cacheDir = sdDir;
							sdDir = null;
						}
					} else {
						if (sdDir.mkdirs()) {
							cacheDir = sdDir;
						}
						sdDir = null;
					}
				}
			} catch (Exception e) {
				sdDir = null;
				cacheDir = getDataCacheDir(context);
			}
		} else { // no sdcard
			cacheDir = getDataCacheDir(context);
		}

		return cacheDir;
	}

	private static boolean existSDCard() {
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	private static File getDataCacheDir(Context context) {
		File cacheDir = null;
		File file = null;
		try {
			cacheDir = context.getCacheDir();
			if (cacheDir != null) {
				file = new File(cacheDir.getAbsolutePath() + File.separator + "DogCenter");
				if (file != null) {
					if (file.exists()) {
						if (file.isFile()) {
							file.delete();
							if (file.mkdir()) {
								cacheDir = file;
							} else {
								cacheDir = null;
							}
							file = null;
						} else {
							cacheDir = file;
							file = null;
						}
					} else {
						if (file.mkdirs()) {
							cacheDir = file;
						} else {
							cacheDir = null;
						}
						file = null;
					}
				}

			}
		} catch (Exception e) {
			cacheDir = null;
			file = null;
		}

		return cacheDir;
	}

}
