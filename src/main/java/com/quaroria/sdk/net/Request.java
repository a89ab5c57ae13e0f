/*
 * Describes a single HTTP call over HttpURLConnection and runs it off the main thread. Builder
 * gathers the URL, method, headers, parameters, body and timeout, and build defaults the method to
 * GET. load cancels any previous run and starts a new RequestExcutor. That executor's
 * doInBackground calls runTask, and its onPostExecute passes the ResultInfo through onNetFinish to
 * the Callback. runTask reports every failure inside the ResultInfo instead of throwing.
 */
package com.quaroria.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.quaroria.sdk.utils.SdkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Request {
    private static final String TAG = "Request";
    public static final int DEFAULT_CONNECT_TIME_OUT = 5000;

    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";

    final String url;
    final String requestMethod;
    final Map<String, String> headers;
    final Map<String, Object> params;
    final ParamBodyContent paramBodyContent;
    final int connectTimeOutInMilliSeconds;
    /**
     * This is read only when the task finishes, so it can be set after load as long as the run has
     * not yet completed. When it is null, the result is discarded.
     */
    private Callback callback;
    /**
     * Holds only the latest executor, so each Request has at most one run it can still cancel.
     */
    private RequestExcutor requestExcutor;

    private Request(String url, String requestMethod, Map<String, String> headers, Map<String, Object> params, ParamBodyContent paramBodyContent, int connectTimeOutInMilliSeconds) {
        this.requestMethod = requestMethod;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.paramBodyContent = paramBodyContent;
        this.connectTimeOutInMilliSeconds = connectTimeOutInMilliSeconds;
    }

    public Request setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void reload() {
        load();
    }

    public void load() {
        // Cancelling first means a result from an earlier run never reaches the callback after a
        // new load.
        cancelPre();
        requestExcutor = new RequestExcutor(this);
        requestExcutor.execute();
    }

    private void cancelPre() {
        cancel();
    }

    public void cancel() {
        if (requestExcutor != null) {
            // cancel(true) interrupts the worker thread, and AsyncTask then runs onCancelled
            // instead of onPostExecute, so a cancelled run produces no callback.
            requestExcutor.cancel(true);
            requestExcutor = null;
        }
    }

    void onNetFinish(ResultInfo resultInfo) {
        if (callback != null) {
            callback.onResult(resultInfo);
        }
    }

    /**
     * Values outside 1 to 9999 ms fall back to 5000. For example, the builder default of 0 becomes
     * 5000, 12000 becomes 5000, and 3000 stays 3000. Only the connect timeout is set, not the read
     * timeout.
     */
    private int getConnectTimeout() {
        int connectTimeOut = connectTimeOutInMilliSeconds;
        if (connectTimeOut <= 0 || connectTimeOut >= 10000) {
            connectTimeOut = DEFAULT_CONNECT_TIME_OUT;
        }
        return connectTimeOut;
    }

    ResultInfo runTask() {
        String loadUrl = url;
        // Only GET puts the parameters into the URL, through SdkUtils.splitJoint. For POST they go
        // into the body below.
        if (Request.METHOD_GET.equals(requestMethod) && params != null) {
            loadUrl = SdkUtils.splitJoint(loadUrl, params);
        }
        ResultInfo resultInfo = new ResultInfo();
        // Code 0 means no HTTP status was obtained. It stays 0 when an exception occurs before
        // getResponseCode, including the case where new URL fails.
        resultInfo.setCode(0);
        try {
            String bodyContent = null;
            URL url = new URL(loadUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(requestMethod);
            urlConnection.setConnectTimeout(getConnectTimeout());
            if (headers != null) {
                Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // This runs after the custom headers, so a body's content type replaces any
            // Content-Type header that was added through the Builder.
            if (paramBodyContent != null) {
                urlConnection.setRequestProperty(CONTENT_TYPE, paramBodyContent.getContentType());
            }
            // Any method other than POST, including GET, writes no body.
            if (Request.METHOD_POST.equals(requestMethod)) {
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();
                // An explicit body takes precedence. Parameters are merged with
                // SdkUtils.mergeParams only when no ParamBodyContent is set, and with neither one
                // an empty body is still written.
                if (paramBodyContent == null) {
                    if (params != null && !params.isEmpty()) {
                        bodyContent = SdkUtils.mergeParams(params);
                    }
                } else {
                    bodyContent = paramBodyContent.getBodyContent();
                }
                DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                Log.d(TAG, "bodyContent=" + bodyContent);
                // The body is sent as UTF-8 bytes. A null body becomes a zero-length write.
                byte[] content = bodyContent == null ? new byte[0] : bodyContent.getBytes("utf-8");
                dos.write(content);
                dos.flush();
                dos.close();
            }
            // The status is stored whatever it is, but the body is read only for 200. For other
            // statuses msg keeps the default value that ResultInfo gives it.
            resultInfo.setCode(urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == 200) {
                InputStream is = urlConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                is.close();
                baos.close();
                // The bytes are decoded with the platform default charset, not a charset taken
                // from the response headers.
                String content = new String(baos.toByteArray());
                resultInfo.setMsg(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout gets a fixed message. Any other exception uses its message, and + "" turns
            // a null message into the text "null".
            if (e instanceof SocketTimeoutException) {
                resultInfo.setMsg("connect timeout");
            } else {
                resultInfo.setMsg(e.getMessage() + "");
            }
        }
        // The logged URL includes the query parameters of a GET request.
        Log.d(TAG, "url=" + loadUrl + "\nresultInfo=" + resultInfo.toString());
        return resultInfo;
    }

    /**
     * Fields start as null, with a timeout of 0. build needs nothing set, because a null URL only
     * fails later inside runTask and comes back as code 0.
     */
    public static class Builder {
        private String url;
        private String requestMethod;
        private Map<String, String> headers;
        private Map<String, Object> params;
        private ParamBodyContent paramBodyContent;
        private int connectTimeOutInMilliSeconds;

        public Builder() {
            this(null);
        }

        public Builder(String url) {
            this.url = url;
        }

        public Builder setUrl() {
            this.url = url;
            return this;
        }

        public Builder setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }


        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * With no headers yet, the given map itself is stored rather than copied. Later addHeader
         * or addHeaders calls then write into the caller's map.
         */
        public Builder addHeaders(Map<String, String> headers) {
            if (this.headers == null) {
                this.headers = headers;
            } else if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * A HashMap is created on first use. Once setHeaders or addHeaders has supplied a map,
         * entries are put into that map instead.
         */
        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * Like addHeaders, this stores the caller's map directly when none exists yet, and later
         * additions modify that map.
         */
        public Builder addParams(Map<String, Object> params) {
            if (this.params == null) {
                this.params = params;
            } else if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * A HashMap is created on first use. A repeated key replaces the earlier value.
         */
        public Builder addParam(String key, Object value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public Builder setParamBodyContent(ParamBodyContent paramBodyContent) {
            this.paramBodyContent = paramBodyContent;
            return this;
        }

        public Builder setConnectTimeOutInMilliSeconds(int connectTimeOutInMilliSeconds) {
            this.connectTimeOutInMilliSeconds = connectTimeOutInMilliSeconds;
            return this;
        }

        public Request build() {
            // A null or empty method becomes GET. The header and parameter maps are passed to the
            // Request without copying.
            Request request = new Request(url, TextUtils.isEmpty(requestMethod) ? METHOD_GET : requestMethod, headers, params, paramBodyContent, connectTimeOutInMilliSeconds);
            return request;
        }
    }
}
