/*
 * Stand-in for the appbox base-utils SDK's ImageLoader: shows the placeholder at once, downloads
 * the URL on a background thread and sets the decoded bitmap on the main thread if the ImageView
 * still wants that URL (views are reused by lists). A failed download leaves the placeholder.
 */
package com.appbox.baseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MS = 15 * 1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    /** The URL each view wants now; touched on the main thread only. */
    private static final Map<ImageView, String> wanted = new WeakHashMap<>();

    public static void load(final ImageView view, final String url, int placeholderRes) {
        if (view == null) {
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        if (TextUtils.isEmpty(url)) {
            wanted.remove(view);
            return;
        }
        wanted.put(view, url);
        executor.execute(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                if (url.equals(wanted.get(view))) {
                    wanted.remove(view);
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url, 0);
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.e(TAG, "load " + url + ": HTTP " + code);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    Logger.e(TAG, "load " + url + ": not an image");
                }
                return bitmap;
            }
        } catch (IOException | ClassCastException e) {
            Logger.e(TAG, "load " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
