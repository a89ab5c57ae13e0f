/*
 * Performs one HTTP request on an AsyncTask worker and returns a ResultInfo with the status code
 * and response text. doInBackground builds the URL, sets the headers, writes the body for non-GET
 * methods, reads the body or error stream and logs the outcome. onPostExecute then hands the
 * result to the callback. Any exception is caught and its message becomes the result text.
 */
package com.dravemex.sdk.api;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP call of the ad SDK, run off the main thread. Params go into the query string for GET
 * and into a JSON body otherwise; the Param headers go along as request headers. The callback, if
 * any, gets the ResultInfo on the main thread, unless the call was cancelled.
 */
public class API extends AsyncTask<Void, Void, ResultInfo> {

	private static final String TAG = "API";
	private static final int TIMEOUT = 10000;

	private final String method;
	private final String url;
	private final Param param;
	/**
	 * Left non-final so setCallback can be chained after construction; it is read only when the
	 * task finishes.
	 */
	private Callback callback;

	public API(String method, String url) {
		this(method, url, null);
	}

	public API(String method, String url, Param param) {
		this.method = method;
		this.url = url;
		this.param = param;
	}

	public API setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected ResultInfo doInBackground(Void... voids) {
		ResultInfo result = new ResultInfo();
		try {
			String loadUrl = url;
			boolean get = "GET".equals(method);
			// Only GET puts params in the query string. Values go through String.valueOf, so a
			// null value is sent as the text "null".
			if (get && param != null && param.params != null) {
				Uri.Builder builder = Uri.parse(url).buildUpon();
				for (Map.Entry<String, Object> e : param.params.entrySet()) {
					builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
				}
				loadUrl = builder.build().toString();
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(loadUrl).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (param != null && param.headers != null) {
				for (Map.Entry<String, String> e : param.headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			// For POST and every other method the params become a JSON body, and no params give
			// "{}".
			if (!get) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
				String body = param == null || param.params == null ? "{}"
						: new JSONObject(param.params).toString();
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			result.setCode(conn.getResponseCode());
			// Codes of 400 and up are read from the error stream. When that stream is null, msg
			// stays null.
			InputStream is = result.getCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (is != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = is.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				is.close();
				result.setMsg(out.toString("UTF-8"));
			}
			conn.disconnect();
		} catch (Exception e) {
			// The code stays 0 if the failure comes before a response code was read, for example a
			// connect timeout.
			result.setMsg(String.valueOf(e.getMessage()));
		}
		Log.d(TAG, method + " " + url + (param == null ? "" : " " + param.params) + " -> " + result);
		return result;
	}

	@Override
	protected void onPostExecute(ResultInfo resultInfo) {
		if (callback != null) {
			callback.onResult(resultInfo);
		}
	}
}
