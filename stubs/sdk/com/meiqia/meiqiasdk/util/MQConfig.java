/*
 * Stand-in for the Meiqia customer-service SDK's MQConfig: the chat service is not rebuilt, so
 * init registers nothing remotely and reports success with a local client id (made once, kept in
 * SharedPreferences) on the main thread.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {
    private static final String PREFS = "meiqia_sdk";
    private static final String KEY_CLIENT_ID = "client_id";

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null || TextUtils.isEmpty(appKey)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(-1, "context or appKey is empty");
                    }
                }
            });
            return;
        }
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY_CLIENT_ID, null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, saved).apply();
        }
        final String clientId = saved;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(clientId);
                }
            }
        });
    }
}
