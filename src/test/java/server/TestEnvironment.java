package server;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the server stand-in: starts it, sends the JVM's plain-http requests to it
 * through http.proxyHost/http.proxyPort, turns on the app's testing environment (the "znetwork"
 * preference "debug", read by ServiceUrlConstants.init, which is run again here) and drops the
 * answers an earlier test set and the cart count an earlier test left (it is kept for the process;
 * each test is a new start). Returns the stand-in's port.
 */
public class TestEnvironment {

    /** A plain screen of the app (header and one page), for the parts that no screen of the app hosts. */
    public static class Host extends BaseActivity {
        @Override
        protected int getContentView() {
            // Inflates the app's screens_fragment_activity layout; initView below binds nothing,
            // so the screen shows that layout as it stands.
            return R.layout.screens_fragment_activity;
        }

        @Override
        protected void initView() {
        }
    }

    public static int start(Context context) throws IOException {
        int port = ServerStandIn.start();
        // java.net reads these properties for each plain-http connection, so they must be set
        // before the first screen sends a request; https connections use https.proxyHost instead
        // and are not redirected by these two.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The preference is written first and init runs after it, since init reads it; the other
        // order would leave the constants on the environment the preference held before.
        SharedPreferencesUtil.setSharedPreferences(context, "znetwork", "debug", true);
        ServiceUrlConstants.init(context);
        ServerStandIn.reset();
        BaseApplication.shoppingCartDataNum = -1;
        forgetFileProviderRoots();
        return port;
    }

    /**
     * FileProvider keeps the folders it shares in a static cache, made from the first test's
     * application; each test's application has folders of its own.
     */
    private static void forgetFileProviderRoots() {
        try {
            // sCache is a private static field of the support library's FileProvider, so it is
            // reached by reflection and get(null) reads it without an instance; once it is
            // cleared, FileProvider has to build the roots again for the current application.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the support library on the classpath has no such field, start fails here with
            // IllegalStateException rather than leaving the first test's roots in place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (the stand-in answers on a worker thread, then
     * the app hands the answer on through the main looper) or 10 s passed; says whether it holds.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // 1000 rounds with a 10 ms sleep after each failed check give the 10 s; time spent idling
        // and in the condition comes on top, so the real wait can run longer.
        for (int i = 0; i < 1000; i++) {
            // Idling comes before the check, so work the worker thread posted runs on the main
            // thread before the condition looks; an exception thrown by the condition ends the
            // wait and reaches the caller.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * A 2x2 BMP image whose bytes are all below 0x80, so that the stand-in can answer it as text:
     * ServerStandIn.answer(imagePath, 200, TestEnvironment.image()).
     */
    public static String image() {
        byte[] bytes = {'B', 'M', 0x46, 0, 0, 0, 0, 0, 0, 0, 0x36, 0, 0, 0, 0x28, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 1, 0,
                0x18, 0, 0, 0, 0, 0, 0x10, 0, 0, 0, 0x13, 0x0B, 0, 0, 0x13, 0x0B, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0x10, 0x20, 0x7F, 0x7F, 0x20, 0x10, 0, 0, 0x00, 0x7F, 0x00, 0x7F, 0x7F, 0x7F, 0, 0};
        // US-ASCII turns each byte below 0x80 into one char of the same value, so encoding the
        // string again as ASCII or UTF-8 gives back exactly these bytes; a byte of 0x80 or above
        // would not survive that trip.
        return new String(bytes, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** What the stand-in last got for path: its query and body as text, or null. */
    public static String sent(String path) {
        ServerStandIn.Received received = ServerStandIn.received(path);
        // The result is the query, one space, then the body decoded as UTF-8: query a=1 and body
        // b=2 give "a=1 b=2". A null query shows as the text null, and null is returned only when
        // nothing was recorded for path.
        return received == null ? null : received.query + " " + new String(received.body, StandardCharsets.UTF_8);
    }

    /** The address a web screen's intent loads. */
    public static String webUrl(Intent intent) {
        // The intent must carry the web bundle; getBundleExtra gives null when it is absent, and
        // this line then throws NullPointerException.
        return intent.getBundleExtra(RefreshWebViewActivity.WEB_VIEW_BUNDLE_NAME).getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
    }

    /** Logs a user in as the login answer would: a token that is valid now, kept with its user id. */
    public static void logIn(String userId, String token) {
        Token t = new Token();
        t.setToken(token);
        // Half of Long.MAX_VALUE keeps the expiry far off while leaving room to add the current
        // millisecond time to it without leaving the long range.
        t.setExpireIn(Long.MAX_VALUE / 2);
        t.setTimeTag(System.currentTimeMillis());
        // Both values are written before the caller opens a screen, so that screen's first read
        // already finds a logged-in user.
        UserSecretInfoUtil.writeAccessToken(t);
        UserSecretInfoUtil.writeUserId(userId);
    }
}
