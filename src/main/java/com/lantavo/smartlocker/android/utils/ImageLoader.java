/*
 * All state is static and shared by every caller. memoryCache holds decoded bitmaps keyed by URL,
 * with a suffix for round ones; loading holds the listeners of each fetch in progress; and targets
 * records which key each view waits for. The view loaders go through into, which marks the view,
 * shows a cached image or a placeholder, and calls load. load answers from the cache, or joins or
 * starts a fetch on FixedThreadPool. postResult delivers every outcome on the main thread, where
 * into's listener sets the image only if the view still waits for that key.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lantavo.util.info.android.Logger;
import com.lantavo.util.thread.FixedThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images by URL: fetches each over HTTP off the main thread, keeps it in memory (up to an
 * eighth of the heap, least recently used dropped first) so a later load of the same URL is served
 * from there, and sets it on the view or hands it to a listener on the main thread. Loads of one
 * URL that overlap share one fetch. A view recycled for another URL before its image arrives
 * keeps the newer one.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MILLIS = 15000;
    private static final int FADE_MILLIS = 300;
    private static final String CIRCLE = "#circle";

    public interface OnLoadedListener {
        /**
         * @param model the URL the image was loaded from
         */
        void onLoad(Object model, Bitmap bitmap);

        void onFail();
    }

    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /**
     * One list per key in flight. The first load puts it there and starts the fetch, later loads
     * only add their listener, and the finished fetch removes it. Every access holds this map's
     * own lock.
     */
    private static final Map<String, List<OnLoadedListener>> loading = new HashMap<>();
    /** The URL (with its transform) each view waits for. */
    private static final Map<ImageView, String> targets = new WeakHashMap<>();
    /**
     * Made on first need in postResult, under the class lock.
     */
    private static Handler mainHandler;

    public static void loadImage(String url, ImageView view) {
        into(url, view, 0, 0, false, true);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        into(url, view, 0, 0, false, true);
    }

    /**
     * placeholder shows while loading, error when the load fails (0 for none).
     */
    public static void loadImage(Context context, String url, int placeholder, int error, ImageView view) {
        into(url, view, placeholder, error, false, true);
    }

    public static void loadCircleImage(Context context, String url, ImageView view) {
        into(url, view, 0, 0, true, true);
    }

    /**
     * defaultResId serves as both the placeholder and the error image, and no fade runs.
     */
    public static void loadImageNoAnim(Context context, String url, ImageView view, int defaultResId) {
        into(url, view, defaultResId, defaultResId, false, false);
    }

    /**
     * Shows a drawable of the app, dropping any load the view waited for.
     */
    public static void loadImageNoAnim(int resId, ImageView view) {
        // Dropping the view's entry means a load still under way for it finds the view no longer
        // waiting, so that load won't replace this drawable.
        synchronized (targets) {
            targets.remove(view);
        }
        view.setImageResource(resId);
    }

    public static void loadImage(String url, OnLoadedListener listener) {
        load(url, false, listener);
    }

    public static void loadImage(Context context, String url, OnLoadedListener listener) {
        load(url, false, listener);
    }

    /**
     * Drops the images kept in memory.
     */
    public static void clearMemory(Context context) {
        memoryCache.evictAll();
    }

    private static void into(String url, final ImageView view, int placeholder, final int error,
                             boolean circle, final boolean fade) {
        if (view == null) {
            return;
        }
        final String key = key(url, circle);
        synchronized (targets) {
            // Marked before the cache check, so that an older load for this view sees a different
            // key when it finishes and leaves the view alone.
            targets.put(view, key);
        }
        // An empty URL skips the cache and goes on to load, which reports failure, so the view
        // ends on the error image when one is given.
        Bitmap cached = TextUtils.isEmpty(url) ? null : memoryCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Clearing when there is no placeholder stops a reused view from showing its previous
        // image while this one loads.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        load(url, circle, new OnLoadedListener() {
            @Override
            public void onLoad(Object model, Bitmap bitmap) {
                // False once the view has been given another URL or a drawable since this load
                // began. A cached hit above was set at once with no fade; only images that arrive
                // later fade in over 300 ms.
                if (isStillWaiting(view, key)) {
                    view.setImageBitmap(bitmap);
                    if (fade) {
                        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                        animation.setDuration(FADE_MILLIS);
                        view.startAnimation(animation);
                    }
                }
            }

            @Override
            public void onFail() {
                if (error != 0 && isStillWaiting(view, key)) {
                    view.setImageResource(error);
                }
            }
        });
    }

    private static boolean isStillWaiting(ImageView view, String key) {
        synchronized (targets) {
            return key.equals(targets.get(view));
        }
    }

    private static String key(String url, boolean circle) {
        // The suffix keeps the round and square copies of one URL apart in the cache;
        // String.valueOf turns a null URL into "null".
        return circle ? url + CIRCLE : String.valueOf(url);
    }

    /**
     * Hands the image to the listener on the main thread: from memory at once, else after one
     * fetch shared by every load of the URL that comes meanwhile.
     */
    private static void load(final String url, final boolean circle, final OnLoadedListener listener) {
        // A null or empty URL is reported through postResult as a failure.
        if (TextUtils.isEmpty(url)) {
            postResult(listener, url, null);
            return;
        }
        final String key = key(url, circle);
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            postResult(listener, url, cached);
            return;
        }
        // Check and put happen under one lock, so two loads of a key that both miss the cache
        // still start only one fetch.
        synchronized (loading) {
            List<OnLoadedListener> waiting = loading.get(key);
            if (waiting != null) {
                waiting.add(listener);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(listener);
            loading.put(key, waiting);
        }
        FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {
            @Override
            public void run() {
                // The square image is cached under the bare URL, so a round load of a URL already
                // loaded square skips the network and only cuts the circle.
                Bitmap bitmap = memoryCache.get(url);
                if (bitmap == null) {
                    bitmap = fetch(url);
                    if (bitmap != null) {
                        memoryCache.put(url, bitmap);
                    }
                }
                if (bitmap != null && circle) {
                    bitmap = toCircle(bitmap);
                    // The round copy goes under its own key, beside the square one kept under url.
                    memoryCache.put(key, bitmap);
                }
                List<OnLoadedListener> waiting;
                synchronized (loading) {
                    // Removed under the lock so no listener can join after this point. A load
                    // arriving later finds the cache filled, or starts a new fetch if this one
                    // failed.
                    waiting = loading.remove(key);
                }
                // Delivered outside the lock; a null bitmap reaches every waiting listener as
                // onFail.
                for (OnLoadedListener each : waiting) {
                    postResult(each, url, bitmap);
                }
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e(TAG, url + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads the whole body into memory before decoding. decodeByteArray gives null when
            // the bytes are not an image, and that null is passed on as a failure.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, url + " not loaded: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The middle square of the bitmap cut to a circle.
     */
    private static Bitmap toCircle(Bitmap source) {
        // A 300 by 200 source gives size 200 and a shift of -50, 0, so the shader draws the middle
        // 200 by 200 square. A square source needs no shift.
        int size = Math.min(source.getWidth(), source.getHeight());
        // ARGB_8888, so the corners outside the circle stay transparent.
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (source.getWidth() != source.getHeight()) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }

    private static void postResult(final OnLoadedListener listener, final String url, final Bitmap bitmap) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onLoad(url, bitmap);
                } else {
                    listener.onFail();
                }
            }
        };
        // On the main thread the listener runs before postResult returns, so a cache hit in load
        // is delivered at once, inside the caller's own call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
            return;
        }
        synchronized (ImageLoader.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(deliver);
    }
}
