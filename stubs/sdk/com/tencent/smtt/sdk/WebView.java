/*
 * Stand-in for Tencent X5 (TBS) WebView: only the static crash-info helper the app calls. The X5
 * core is never loaded here (the app's web screen uses the system WebView), so there is no X5
 * crash context to add.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView {

    public static String getCrashExtraMessage(Context context) {
        return "";
    }
}
