/* Stand-in for the ad SDK's DeviceUtils (com.liquid.adx): the device id is a random id made once
 * and kept in the ad SDK's SharedPreferences, so it stays the same on this install. */
package com.liquid.adx.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.UUID;

public class DeviceUtils {
    private static final String KEY_DEVICE_ID = "device_id";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context);
        String deviceId = sp.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
