/*
 * Copies a file or a directory tree out of the app's assets into external storage under
 * Android/data/<package name>, keeping the path relative to the assets. copyFileOrDir treats a
 * path whose asset listing is empty as a file and copies it with copyFile. Otherwise it creates
 * the matching directory and recurses into each child: "fonts" with "a.ttf" inside creates
 * .../fonts and then copies "fonts/a.ttf".
 */
package com.lantavo.smartlocker.android.utils;

import android.content.res.AssetManager;
import android.os.Environment;

import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
    public static void copyFileOrDir(String path) {
        AssetManager am = BaseApplication.getContext().getAssets();
        String[] assets;
        try {
            // Each recursive call has its own catch, so an IOException on one child is printed and
            // the remaining siblings are still copied. An empty asset directory also lists as
            // empty, so it is handed to copyFile as if it were a file.
            assets = am.list(path);
            if (assets.length == 0) {
                copyFile(path);
            } else {
                File dir = new File(getFullFilePath(path));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String asset : assets) {
                    copyFileOrDir(path + File.separator + asset);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyFile(String filename) throws IOException {
        AssetManager assetManager = BaseApplication.getContext().getAssets();

        InputStream in = assetManager.open(filename);
        String newFileName = getFullFilePath(filename);
        OutputStream out = new FileOutputStream(newFileName);

        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.flush();
        out.close();
    }

    public static String getFullFilePath(String path) {
        return getBaseFilePath() + File.separator + path;
    }

    private static String getBaseFilePath() {
        return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data"
                + File.separator + BaseApplication.getContext().getPackageName();
    }
}
