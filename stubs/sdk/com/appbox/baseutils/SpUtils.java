/*
 * Stand-in for the appbox base-utils SDK's SpUtils: key-value settings in the app's default
 * SharedPreferences file (<package name>_preferences), context from AppGlobals.
 */
package com.appbox.baseutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp() {
        Context context = AppGlobals.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
