package com.dalnora.pack.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that hands its messages to a Callback (usually an activity) held weakly, so
 * a pending delayed message does not keep a finished activity alive.
 */
public class AdHandler extends Handler {
    private final WeakReference<Callback> callbackRef;

    public AdHandler(Callback callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }

    public interface Callback {
        void handleMsg(Message msg);
    }
}
