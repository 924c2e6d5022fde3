/*
 * Stand-in for the appbox base-utils SDK's UrlBuilder: the app's channel (manifest string meta-data
 * "CHANNEL", else "official") and the app's own landing link, <package name>://home?channel=..,
 * which LinkOpener opens when something on the device handles it.
 */
package com.appbox.baseutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public class UrlBuilder {
    private static final String CHANNEL_META_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    private static volatile String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    value = metaData.getString(CHANNEL_META_KEY);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("UrlBuilder", "getChannel: " + e);
            }
            channel = value == null || value.isEmpty() ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }

    public static String build(Context context) {
        return new Uri.Builder()
                .scheme(context.getPackageName())
                .authority("home")
                .appendQueryParameter("channel", getChannel(context))
                .build()
                .toString();
    }
}
