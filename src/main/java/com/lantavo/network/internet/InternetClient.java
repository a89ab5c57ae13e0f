/*
 * Runs every request on one shared pool of four daemon threads and hands results back on the main
 * looper. send registers a Call in the shared list and builds the URL and body from the InputBean.
 * It may deliver a cached answer first. It then makes the HTTP exchange, classifies the answer
 * with check, parses it, may write the cache, and makes the final delivery. Cancelling only sets a
 * flag that deliver reads on the main thread. InternetListener gets one method per failure type;
 * ZSimpleInternetCallback gets onFailure, caching and a fromCache flag.
 */
package com.lantavo.network.internet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.util.crypto.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's HTTP client, on HttpURLConnection. Each request runs on a worker thread, and its
 * answer reaches the listener on the main looper: the JSON body parsed with fastjson into the
 * listener's type, or a failure. HTTP 4xx, and an answer whose status envelope carries a code
 * outside 20000-29999, give a ClientException with that code; 5xx a ServerException; no answer a
 * ConnectionException; anything else, a body that does not parse among them, an OtherException.
 * A request sent with a tag gets no answer once cancelTag(tag) has run.
 */
public class InternetClient {

    private static final String TAG = "InternetClient";
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Set by init and used only as the cache-folder fallback when a callback has no context of its
     * own.
     */
    private static Context appContext;
    /**
     * Holds every request not yet finally delivered. Access is guarded by synchronizing on the
     * list itself, because callers add entries, any thread cancels them, and the main thread
     * removes them.
     */
    private static final List<Call> calls = new ArrayList<Call>();
    /**
     * At most four requests run at once and the rest wait in the queue. Daemon threads do not keep
     * the process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Cancelled once its tag is cancelled; then nothing more is handed to its listener.
     */
    private static class Call {
        final Object tag;
        /**
         * volatile because cancelTag sets it on one thread and deliver reads it on the main
         * thread.
         */
        volatile boolean cancelled;

        Call(Object tag) {
            this.tag = tag;
        }
    }

    public static void init(Context context) {
        // Until init runs, only callbacks with their own context can use the cache.
        appContext = context.getApplicationContext();
    }

    /**
     * The InternetListener forms take no tag and pass no callback. Their requests can be stopped
     * only by cancelAll, and they never touch the cache.
     */
    public static <T> void get(String url, InputBean inputBean, Class<T> clazz, InternetListener<T> listener) {
        send("GET", null, url, inputBean, clazz, listener, null);
    }

    public static <T> void post(String url, InputBean inputBean, Class<T> clazz, InternetListener<T> listener) {
        send("POST", null, url, inputBean, clazz, listener, null);
    }

    public static <T> void get(String url, InputBean inputBean, ZSimpleInternetCallback<T> callback) {
        get(null, url, inputBean, callback);
    }

    public static <T> void get(Object tag, String url, InputBean inputBean, ZSimpleInternetCallback<T> callback) {
        // The target type comes from callback.getType(), so a null callback throws here, on the
        // caller's thread.
        send("GET", tag, url, inputBean, callback.getType(), null, callback);
    }

    public static <T> void post(String url, InputBean inputBean, ZSimpleInternetCallback<T> callback) {
        post(null, url, inputBean, callback);
    }

    public static <T> void post(Object tag, String url, InputBean inputBean, ZSimpleInternetCallback<T> callback) {
        send("POST", tag, url, inputBean, callback.getType(), null, callback);
    }

    public static void cancelTag(Object tag) {
        // A null tag does nothing, so untagged requests cannot be cancelled this way. Tags are
        // matched with equals, so every call with an equal tag is cancelled.
        if (tag == null) {
            return;
        }
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.tag)) {
                    call.cancelled = true;
                }
            }
        }
    }

    /**
     * Marks only calls already listed; a request sent afterwards is unaffected.
     */
    public static void cancelAll() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancelled = true;
            }
        }
    }

    private static <T> void send(final String method, Object tag, final String url, final InputBean inputBean,
                                 final Class<T> clazz, final InternetListener<T> listener,
                                 final ZSimpleInternetCallback<T> callback) {
        // The call is registered before the worker starts, so a cancelTag issued right after
        // sending already finds it.
        final Call call = new Call(tag);
        synchronized (calls) {
            calls.add(call);
        }
        // A null InputBean means no headers, no parameters and no body.
        final InputBean bean = inputBean != null ? inputBean : new InputBean();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String query = encode(bean.getQueryParams());
                String body = bean.getBodyContent();
                String contentType = null;
                // Example: a POST with param a=1 and no body content sends a=1 as a form body to
                // the bare URL. A POST with body content keeps a=1 in the query and sends the
                // content as it is, with only the Content-Type that the bean's headers give.
                if ("POST".equals(method) && body == null) {
                    body = query;
                    query = "";
                    contentType = "application/x-www-form-urlencoded;charset=utf-8";
                }
                // Uses & when the URL already has a query. For example, /p?x=1 plus a=1 gives
                // /p?x=1&a=1.
                String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
                // The cache key covers the method, the final URL and the body, so requests that
                // differ in any of them get separate files. For example, a GET without body gives
                // the key "GET /p?a=1", a line break, then "null".
                File cacheFile = callback == null ? null : cacheFile(callback, method + " " + fullUrl + "\n" + body);
                // A cached answer is delivered first with fromCache true, and the network request
                // still follows, so a callback can see onSuccess twice.
                if (cacheFile != null && callback.isReadCache() && cacheFile.exists()) {
                    try {
                        // read closes the stream. A file that fails to parse is logged and
                        // ignored, and a null parse result delivers nothing.
                        T cached = JSON.parseObject(read(new FileInputStream(cacheFile)), clazz);
                        if (cached != null) {
                            deliver(call, null, callback, cached, null, true);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "unreadable cache " + cacheFile, e);
                    }
                }
                int httpCode;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    // This is set before the bean's headers, so a Content-Type header in the bean
                    // replaces the form type.
                    if (contentType != null) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    for (Map.Entry<String, String> header : bean.getHeaders().entrySet()) {
                        // Headers with null values are left out rather than sent empty.
                        if (header.getValue() != null) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null && "POST".equals(method)) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    httpCode = connection.getResponseCode();
                    // For 4xx and 5xx the body comes from the error stream. That stream can be
                    // null, which gives an empty answer that check still classifies by status.
                    InputStream in = httpCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    answer = in == null ? "" : read(in);
                    connection.disconnect();
                } catch (IOException e) {
                    deliver(call, listener, callback, null,
                            new ConnectionException(-1, "网络连接失败", e.toString(), null), false);
                    return;
                }
                T result = null;
                ResponseException error;
                try {
                    // check throws only when a body below HTTP 400 is not JSON; the catch below
                    // turns that into an OtherException.
                    error = check(httpCode, answer);
                    if (error == null) {
                        // A success must still parse into clazz. A mismatch throws and becomes an
                        // OtherException carrying the exception text.
                        result = JSON.parseObject(answer, clazz);
                        if (result == null) {
                            error = new OtherException(httpCode, "数据异常", "empty answer", answer);
                        }
                    }
                } catch (Exception e) {
                    error = new OtherException(httpCode, "数据异常", e.toString(), answer);
                }
                // Only fully accepted answers are cached, each one overwriting the previous file.
                // Failures leave an older cache untouched.
                if (error == null && cacheFile != null && callback.isSaveCache()) {
                    try {
                        // Creates the znetwork folder on first use.
                        cacheFile.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(cacheFile);
                        out.write(answer.getBytes("UTF-8"));
                        out.close();
                    } catch (IOException e) {
                        Log.w(TAG, "cache not written " + cacheFile, e);
                    }
                }
                deliver(call, listener, callback, result, error, false);
            }
        });
    }

    /**
     * The failure that an answer stands for, or null for a success. Throws if a body that must be
     * an envelope isn't JSON.
     */
    private static ResponseException check(int httpCode, String answer) {
        // Parses the answer once with fastjson and picks out the envelope's code and desc, if
        // there is one.
        Integer code = null;
        String desc = null;
        boolean json = false;
        try {
            Object parsed = JSON.parse(answer);
            json = true;
            JSONObject status = parsed instanceof JSONObject ? ((JSONObject) parsed).getJSONObject("status") : null;
            if (status != null) {
                code = status.getInteger("code");
                desc = status.getString("desc");
            }
        } catch (RuntimeException e) {
            // A non-JSON error body, such as an HTML page with a 5xx status, is tolerated, because
            // the HTTP status alone decides the result. Below 400 the parse error propagates to
            // send.
            if (httpCode < 400) {
                throw e;
            }
        }
        // The envelope's code wins over the HTTP status. For example, HTTP 401 with status code
        // 40001 gives a ClientException whose errorCode is 40001.
        int errorCode = code != null ? code : httpCode;
        if (httpCode >= 500) {
            return new ServerException(errorCode, desc != null ? desc : "服务器错误", "HTTP " + httpCode, answer);
        }
        if (httpCode >= 400) {
            return new ClientException(errorCode, desc != null ? desc : "请求失败", "HTTP " + httpCode, answer);
        }
        // Below 400 this catches the 1xx and 3xx answers, giving an OtherException whose code is
        // the HTTP status.
        if (httpCode < 200 || httpCode >= 300 || !json) {
            return new OtherException(httpCode, "数据异常", "HTTP " + httpCode, answer);
        }
        // Example: codes 20000 and 20001 pass, while 19999 or 30000 gives a ClientException. A
        // missing status or a missing code also passes.
        if (code != null && (code < StatusInfo.SUCCESS_CODE || code >= StatusInfo.SUCCESS_CODE + 10000)) {
            return new ClientException(code, desc != null ? desc : "请求失败", "status code " + code, answer);
        }
        return null;
    }

    /**
     * Hands the result or the failure over on the main looper, unless the call was cancelled by
     * then. A final delivery takes the call off the list.
     */
    private static <T> void deliver(final Call call, final InternetListener<T> listener,
                                    final ZSimpleInternetCallback<T> callback, final T result,
                                    final ResponseException error, final boolean fromCache) {
        // Posted even for cancelled calls, so the list removal always happens on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A cache delivery leaves the call listed, because the network answer still has to
                // come.
                if (!fromCache) {
                    synchronized (calls) {
                        calls.remove(call);
                    }
                }
                // Checked at delivery time on the main thread. A cancel issued before this
                // runnable runs suppresses the answer even if the request has already finished,
                // and the call has still left the list.
                if (call.cancelled) {
                    return;
                }
                // send passes only one of callback and listener, so at most one of them is told.
                if (callback != null) {
                    if (error == null) {
                        callback.onSuccess(fromCache, result);
                    } else {
                        callback.onFailure(error);
                    }
                } else if (listener != null) {
                    if (error == null) {
                        listener.onSuccess(result);
                    } else if (error instanceof ConnectionException) {
                        listener.onConnectionException((ConnectionException) error);
                    } else if (error instanceof ClientException) {
                        listener.onClientException((ClientException) error);
                    } else if (error instanceof ServerException) {
                        listener.onServerException((ServerException) error);
                    } else {
                        // Anything that is not one of the three earlier types is an
                        // OtherException, because check and send create no other type.
                        listener.onOtherException((OtherException) error);
                    }
                }
            }
        });
    }

    /**
     * The file that keeps the answer to one request: named by the MD5 of its method, URL, query
     * and body, in the cache folder of the callback's context (or init's).
     */
    private static File cacheFile(ZSimpleInternetCallback<?> callback, String key) {
        // The callback's context wins over init's. With no context at all, or with both cache
        // flags off, there is no cache file.
        Context context = callback.getContext() != null ? callback.getContext() : appContext;
        if (context == null || !(callback.isSaveCache() || callback.isReadCache())) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "znetwork"), Md5Util.getMD5(key));
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Null values are dropped entirely rather than sent empty, and order follows
                // insertion. For example, {a: "x y", b: null, c: 2} gives a=x+y&c=2.
                if (param.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this only meets the checked
            // UnsupportedEncodingException.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Decodes the whole body as UTF-8, whatever charset the server declared.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even on failure, so callers never close it themselves.
            in.close();
        }
    }
}
