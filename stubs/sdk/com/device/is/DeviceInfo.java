/*
 * Stand-in for the device-id SDK's DeviceInfo: the hardware-id service is not rebuilt, so the id is
 * a random one made on first use and kept in SharedPreferences, stable for the install.
 */
package com.device.is;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {
    private static final String PREFS = "device_is";
    private static final String KEY_DEVICE_ID = "device_id";

    private static String deviceId;
    private static String processOnlyId;

    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        Context context = AppHolder.get();
        if (context == null) {
            // Before AppHolder.init there is nowhere to keep it: stable for this process only.
            if (processOnlyId == null) {
                processOnlyId = newId();
            }
            return processOnlyId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY_DEVICE_ID, null);
        if (saved == null) {
            saved = processOnlyId != null ? processOnlyId : newId();
            sp.edit().putString(KEY_DEVICE_ID, saved).apply();
        }
        deviceId = saved;
        return deviceId;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
