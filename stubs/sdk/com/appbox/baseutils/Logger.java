/*
 * Stand-in for the appbox base-utils SDK's Logger: writes to android.util.Log. The method pairs
 * (d/debug, e/error, logException/printException) are the SDK's aliases of each other.
 */
package com.appbox.baseutils;

import android.util.Log;

public class Logger {
    private static final String TAG = "appbox";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logException(Exception e) {
        error(TAG, e);
    }

    public static void printException(Exception e) {
        logException(e);
    }
}
