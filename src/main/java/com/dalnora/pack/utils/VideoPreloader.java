package com.dalnora.pack.utils;

import android.text.TextUtils;

import com.appbox.baseutils.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Warms upcoming clips: fetches the first 64 KB of a (proxy-cache) URL in the background, so the
 * cache proxy holds the start of the clip before the page is shown. Each URL is warmed once.
 */
public class VideoPreloader {

    private static final String TAG = "VideoPreloader";
    private static final int PRELOAD_BYTES = 64 * 1024;

    private static volatile VideoPreloader instance;

    private final Set<String> warmedUrls = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video-preload");
        thread.setDaemon(true);
        return thread;
    });

    private VideoPreloader() {
    }

    public static VideoPreloader getInstance() {
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader();
                }
            }
        }
        return instance;
    }

    public void preload(String proxyUrl) {
        if (TextUtils.isEmpty(proxyUrl)) {
            return;
        }
        synchronized (warmedUrls) {
            // Added before the fetch so a second call for the same URL is skipped while it runs.
            if (!warmedUrls.add(proxyUrl)) {
                return;
            }
        }
        executor.execute(() -> {
            if (!warm(proxyUrl)) {
                // A failed fetch may be tried again later.
                synchronized (warmedUrls) {
                    warmedUrls.remove(proxyUrl);
                }
            }
        });
    }

    private boolean warm(String proxyUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_BYTES - 1));
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.d(TAG, "preload " + proxyUrl + " failed, http " + code);
                return false;
            }
            byte[] buffer = new byte[8 * 1024];
            int total = 0;
            try (InputStream in = connection.getInputStream()) {
                int read;
                while (total < PRELOAD_BYTES && (read = in.read(buffer)) != -1) {
                    total += read;
                }
            }
            Logger.d(TAG, "preload " + proxyUrl + " " + total + " bytes");
            return true;
        } catch (Exception e) {
            Logger.d(TAG, "preload " + proxyUrl + " error " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
