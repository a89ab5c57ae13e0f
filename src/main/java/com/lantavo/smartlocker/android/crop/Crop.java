/*
 * Builds the pick, photograph and crop intents and starts each one for a result. Before starting,
 * a file Uri is turned into a FileProvider content Uri and read and write permission on it is
 * granted. A crop is set up with of and optionally asSquare, then started with start; the activity
 * later passes the result intent to getOutput. The last crop output is kept in a static field so
 * getOutput still has an answer when the result carries none. If no app handles an intent, an
 * alert is shown instead of a crash.
 */
package com.lantavo.smartlocker.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;

import java.io.File;

/**
 * Picks, takes and crops the avatar through Android's own apps: the gallery (REQUEST_PICK), the
 * camera (REQUEST_PHOTOGRAPH, into camera.png in the cache folder) and the system crop
 * (REQUEST_CROP). Files go to those apps as content Uris of the app's FileProvider (authority
 * &lt;package&gt;.fileprovider, paths in res/xml/crop_paths.xml). The activity's onActivityResult
 * gets each result under its request code.
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PHOTOGRAPH = 6809;
    public static final int REQUEST_PICK = 9162;
    /** The result code of a crop that failed. */
    public static final int RESULT_ERROR = 404;
    public static final String CAMERA_FILE_NAME = "camera.png";

    /** The output of the last crop started, for crop apps that answer without it. */
    private static Uri lastOutput;

    private final Uri source;
    private final Uri output;
    /**
     * When square is set, start adds 1:1 aspect extras; when it is not, no aspect is requested at
     * all.
     */
    private boolean square;

    private Crop(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    /**
     * A crop of the image at source, written as JPEG to output.
     */
    public static Crop of(Uri source, Uri output) {
        return new Crop(source, output);
    }

    public Crop asSquare() {
        square = true;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source may be a file Uri, so it goes through shared before the crop app is asked to
        // read it.
        intent.setDataAndType(shared(activity, source), "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        Uri sharedOutput = shared(activity, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sharedOutput);
        // The output is also put in the ClipData because the grant flags apply to the intent's
        // data and ClipData, not to extras; without it the crop app could not write to the output.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, sharedOutput));
        intent.putExtra("outputFormat", "JPEG");
        // return-data false asks for the image in the output Uri rather than as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // This is set before the activity starts so that getOutput can fall back to it. It is the
        // caller's original Uri, not the content Uri sent to the crop app.
        lastOutput = output;
        start(activity, intent, REQUEST_CROP);
    }

    /**
     * Where the crop of the result was written.
     */
    public static Uri getOutput(Intent result) {
        // For example, a null result or one without EXTRA_OUTPUT yields lastOutput, which is null
        // if this process has not started a crop.
        Uri output = result == null ? null : (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : lastOutput;
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        start(activity, intent, REQUEST_PICK);
    }

    /**
     * Takes a photo into getCameraFile.
     */
    public static void photograph(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera file lies in the cache folder and is passed as a content Uri. Its path must
        // be covered by the provider's paths, or getUriForFile throws.
        Uri sharedOutput = shared(activity, Uri.fromFile(getCameraFile(activity)));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sharedOutput);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, sharedOutput));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_PHOTOGRAPH);
    }

    public static File getCameraFile(Context context) {
        // Every call gives the same path, so each new photo overwrites the previous camera.png.
        return new File(context.getCacheDir(), CAMERA_FILE_NAME);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught; any other exception from startActivityForResult
            // still propagates.
            Misc.alert(R.string.crop__pick_error);
        }
    }

    /**
     * A file Uri as a content Uri other apps may open; other Uris as they are.
     */
    private static Uri shared(Context context, Uri uri) {
        // Uris that are already content Uris pass through unchanged.
        if (!"file".equals(uri.getScheme())) {
            return uri;
        }
        // The File is rebuilt from the Uri's path. The authority is the package name plus
        // .fileprovider and must match the provider the app declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
    }
}
