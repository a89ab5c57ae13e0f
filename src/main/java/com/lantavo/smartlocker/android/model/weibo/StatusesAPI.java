/*
 * Builds a multipart/form-data POST by hand on a new thread for each call: the app key, token,
 * status text and place go as text parts, then the bitmap as a JPEG part, then the closing
 * boundary. The response code decides the outcome: exactly 200 passes the body to onComplete,
 * while any other code or any exception becomes a WeiboException. complete posts either outcome to
 * the main thread through mainHandler. Instances keep only the app key and token, so one instance
 * can run several uploads at once.
 */
package com.lantavo.smartlocker.android.model.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lantavo.util.info.android.StringUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The statuses part of the Weibo open API that the app uses: posting a status with a picture on
 * the signed-in user's timeline. The answer reaches the listener on the main thread: the body on
 * success, else a WeiboException whose message is the error body (its "error_code" tells an
 * expired sign-in).
 */
public class StatusesAPI {

    private static final String UPLOAD_URL = "https://api.weibo.com/2/statuses/upload.json";
    /**
     * Separates the parts of the body; the same text marks every part and, with a trailing "--",
     * the end of the body.
     */
    private static final String BOUNDARY = "----StatusesAPIBoundary7MA4YWxk";

    private final String appKey;
    private final Oauth2AccessToken accessToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * context is not kept; only the key and token are stored.
     */
    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * Posts text with bitmap (as a JPEG) at the place lat/lon, which may be empty.
     */
    public void upload(final String status, final Bitmap bitmap, final String lat, final String lon, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // setDoOutput lets the connection send a body; the method and header must be
                    // set before getOutputStream opens the request.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    // field skips null or empty values, so a missing lat or lon sends no place
                    // part, and a null token becomes "" and is skipped as well.
                    field(out, "source", appKey);
                    field(out, "access_token", accessToken == null ? "" : accessToken.getToken());
                    field(out, "status", status);
                    field(out, "lat", lat);
                    field(out, "long", lon);
                    if (bitmap != null) {
                        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                        // JPEG quality 90 of 100; the whole image is compressed into memory before
                        // any of it is written.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n"
                                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                        out.write(jpeg.toByteArray());
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The closing boundary ends the body even when no part was written before it.
                    out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    // Blocks until the server answers the body just sent.
                    int code = connection.getResponseCode();
                    // From 400 on the body comes from the error stream, which may be null; a null
                    // stream gives an empty body.
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = in == null ? "" : StringUtils.getStringFromIns(in);
                    connection.disconnect();
                    // Only exactly 200 counts as success; every other code, including other 2xx,
                    // reaches the listener as an error carrying the response body.
                    if (code == 200) {
                        complete(listener, body, null);
                    } else {
                        complete(listener, null, new WeiboException(body));
                    }
                } catch (Exception e) {
                    // String.valueOf keeps a null exception message as the text "null".
                    complete(listener, null, new WeiboException(String.valueOf(e.getMessage())));
                }
            }
        }).start();
    }

    private void complete(final RequestListener listener, final String body, final WeiboException error) {
        // With no listener the result is dropped and nothing is posted.
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onComplete(body);
                } else {
                    listener.onWeiboException(error);
                }
            }
        });
    }

    private static void field(DataOutputStream out, String name, String value) throws java.io.IOException {
        // A null or empty value sends no part at all, so the server sees that field as absent.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Each part is a boundary line, a Content-Disposition naming the field, a blank line, then
        // the value as UTF-8 and a CRLF.
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n")
                .getBytes("UTF-8"));
    }
}
