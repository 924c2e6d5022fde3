/*
 * Stand-in for the appbox HTTP SDK's CookieUtils: the cookies sent as one Cookie header on every
 * request (the app keeps its "yid" here; cookies a server sets with Set-Cookie are kept too). They
 * are kept in memory and, once RetrofitHttpManager.init has given a context, in the
 * SharedPreferences file "appbox_cookies"; init() loads the saved ones.
 */
package com.appbox.retrofithttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CookieUtils {
    private static final String SP_NAME = "appbox_cookies";
    private static final Map<String, String> cookies = new ConcurrentHashMap<>();

    private static SharedPreferences sp() {
        Context context = RetrofitHttpManager.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Loads the saved cookies; those already in memory win. */
    public static void init() {
        SharedPreferences sp = sp();
        if (sp == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                cookies.putIfAbsent(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public static void addCookie(String name, String value) {
        if (name == null || name.isEmpty()) {
            return;
        }
        String v = value == null ? "" : value;
        cookies.put(name, v);
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(name, v).apply();
        }
    }

    public static void removeCookie(String name) {
        if (name == null) {
            return;
        }
        cookies.remove(name);
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(name).apply();
        }
    }

    /** The Cookie header value ("a=1; b=2"), or null when there are no cookies. */
    static String cookieHeader() {
        if (cookies.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
