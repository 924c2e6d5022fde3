/* Stand-in for the ad SDK's SharedPreferencesHelper (com.liquid.adx): its key-value store, on the
 * app's SharedPreferences file "liquid_adx_sp". */
package com.liquid.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String SP_NAME = "liquid_adx_sp";

    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
