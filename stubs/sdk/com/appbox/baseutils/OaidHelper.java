/*
 * Stand-in for the appbox base-utils SDK's OaidHelper (device-id service): the OAID service is not
 * rebuilt, so the id is a random UUID made once and kept in SpUtils ("appbox_oaid"). The id is
 * local and so always ready before any timeout; listeners and runnables are therefore posted to
 * the main thread at once (never run inside the call), and the timeouts are never reached.
 */
package com.appbox.baseutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class OaidHelper {
    private static final String KEY_OAID = "appbox_oaid";
    private static final OaidHelper INSTANCE = new OaidHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String oaid;

    public interface OnLoadListener {
        void onLoad();
    }

    private OaidHelper() {
    }

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the service and loads the id.
     *
     * @param firstLoad      true on the first start after the user accepted the agreement; the
     *                       local id needs no difference
     * @param listener       called on the main thread once the id is loaded; may be null
     * @param timeoutSeconds longest wait before the listener is called anyway
     */
    public void init(boolean firstLoad, OnLoadListener listener, int timeoutSeconds) {
        load(listener, timeoutSeconds);
    }

    /** Loads the id, then calls the listener (may be null) on the main thread. */
    public void load(final OnLoadListener listener, int timeoutSeconds) {
        getOaid();
        if (listener != null) {
            mainHandler.post(listener::onLoad);
        }
    }

    /** Runs the runnable on the main thread once the id is loaded, or after the timeout. */
    public void runWithTimeout(Runnable runnable, int timeoutSeconds) {
        getOaid();
        mainHandler.post(runnable);
    }

    public synchronized String getOaid() {
        if (oaid == null) {
            String stored = SpUtils.getString(KEY_OAID, "");
            if (TextUtils.isEmpty(stored)) {
                stored = UUID.randomUUID().toString();
                SpUtils.putString(KEY_OAID, stored);
            }
            oaid = stored;
        }
        return oaid;
    }
}
