/*
 * Static helpers that share two lazily filled fields. mainHandler lets toasts be asked for from
 * any thread, and channel is read once from the package meta-data and then reused. Most calls take
 * their context from BaseApplication, so the application must be set up before they run. The
 * number helpers work through BigDecimal, and the logging helpers through InfoCollectionModel.
 */
package com.lantavo.smartlocker.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lantavo.smartlocker.android.model.behaviorstatistic.CustomLogArguments;
import com.lantavo.smartlocker.android.model.behaviorstatistic.EventIdList;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * The app's small helpers: short messages, the build's channel, numbers and money as text, the
 * screen, the status bar colour, the browser, and the behaviour log.
 */
public class Misc {
    /** The application meta-data that names the channel the build was made for. */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "Default";
    /**
     * An optional minus, digits, and an optional fraction with at least one digit. "12", "-3" and
     * "9.20" match, while "9.", ".5", "+1" and "1e3" do not.
     */
    private static final Pattern DECIMAL = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static Handler mainHandler;
    private static String channel;

    public static void alert(String message) {
        alert(BaseApplication.getContext(), message);
    }

    public static void alert(int resId) {
        alert(BaseApplication.getContext(), BaseApplication.getContext().getString(resId));
    }

    /**
     * A short toast; shown from the main thread whatever thread calls.
     */
    public static void alert(final Context context, final String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    /**
     * A longer toast in the middle of the page, for what the user must read.
     */
    public static void alertPager(String message) {
        show(BaseApplication.getContext(), message, Toast.LENGTH_LONG, true);
    }

    public static void alertPager(int resId) {
        alertPager(BaseApplication.getContext().getString(resId));
    }

    private static void show(final Context context, final String message, final int duration, final boolean center) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, message, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    /**
     * Synchronized so two background threads can't both make the handler. On the main thread the
     * runnable runs at once; on any other thread it is queued on the main looper.
     */
    private static synchronized void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static String getStrValue(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    /**
     * The channel the build carries as meta-data UMENG_CHANNEL, or "Default".
     */
    public static String getChannelValue() {
        // Worked out on the first call only. After that the stored value is returned, including
        // the default when the lookup failed.
        if (channel == null) {
            String value = null;
            try {
                Context context = BaseApplication.getContext();
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                    // String.valueOf because a meta-data value may be stored as a number rather
                    // than as text.
                    value = String.valueOf(info.metaData.get(CHANNEL_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channel = value != null ? value : DEFAULT_CHANNEL;
        }
        return channel;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package can't be found.
            return "";
        }
    }

    /**
     * Whether the app with this package is installed.
     */
    public static boolean checkAPP(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static int[] getScreenDisplay() {
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * The value rounded half up to the given places, trailing zeros kept: scale(9.2, 2) is "9.20".
     */
    public static String scale(double value, int places) {
        // BigDecimal.valueOf reads the double through its shortest decimal text, so 2.675 to 2
        // places gives "2.68". toPlainString avoids exponent forms such as "1E+3".
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Money shown to the given places, cut rather than rounded, so no more is shown than there
     * is: 1.239 to 2 places is "1.23".
     */
    public static String scaleDoubleAsRequest(double value, int places) {
        // DOWN cuts toward zero, so -1.239 to 2 places gives "-1.23".
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.DOWN).toPlainString();
    }

    public static String twoValidDecimal(double value) {
        // Cuts where formatDoubleMoney rounds: 1.239 gives "1.23" here and "1.24" there.
        return scaleDoubleAsRequest(value, 2);
    }

    /**
     * A balance as "0.00".
     */
    public static String formatDoubleMoney(double money) {
        return scale(money, 2);
    }

    /**
     * Whether the text is a plain decimal number such as "12", "-3" or "9.20".
     */
    public static boolean isDecimal(CharSequence text) {
        return text != null && DECIMAL.matcher(text).matches();
    }

    /**
     * DateUtil reads and writes the server's China-time text as instants, so a moment on the
     * server's clock is the same Date on the device's; a copy is handed back.
     */
    public static Date serverToLocalDate(Date serverDate) {
        // A copy, so a caller changing the result leaves the given Date alone; null gives null.
        return serverDate == null ? null : new Date(serverDate.getTime());
    }

    public static Date localToServerDate(Date localDate) {
        return localDate == null ? null : new Date(localDate.getTime());
    }

    /**
     * Colours the status bar (Android 5 and later; on 4.4 it is made translucent).
     */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because the colour would not show while it is set.
            // DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar itself. Below 4.4 nothing
            // changes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 a colour can't be set, so color is ignored and only translucency is asked
            // for.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Brightens (positive) or darkens (negative) the image by adding the value to each colour
     * channel, e.g. -80 for a used coupon.
     */
    public static void changeLight(ImageView imageView, int brightness) {
        // The fifth column is an offset added to red, green and blue on the 0 to 255 scale, with
        // results kept in range. A channel at 200 with -80 becomes 120, and alpha is left as it
        // was.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * An intent that opens the url in the phone's browser.
     */
    public static Intent toBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity has no task to start into, so the browser is given a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startSystemBrowser(String url) {
        startSystemBrowser(BaseApplication.getContext(), url);
    }

    public static void startSystemBrowser(Context context, String url) {
        try {
            context.startActivity(toBrowser(context, url));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes an event to the behaviour log (the info collection) under its id.
     */
    public static void basicLogInfo(String eventId) {
        // Logs with an empty tag, the same as the two-string form given "".
        InfoCollectionModel.log("", eventId, null);
    }

    public static void basicLogInfo(String eventId, LinkedHashMap<String, Object> args) {
        InfoCollectionModel.log("", eventId, args);
    }

    public static void basicLogInfo(String tag, String eventId) {
        InfoCollectionModel.log(tag, eventId, null);
    }

    /**
     * Logs a click on a third party's ad, named by adName.
     */
    public static void basicLogThirdAdClickedInfo(String adName, LinkedHashMap<String, Object> args) {
        // The given map is written into, so the caller's map holds the ad name afterwards; a null
        // map is replaced by a fresh one.
        if (args == null) {
            args = new LinkedHashMap<>();
        }
        args.put(CustomLogArguments.AD_NAME, adName);
        InfoCollectionModel.log("", EventIdList.THIRD_AD_CLICKED, args);
    }
}
