/*
 * Stand-in for the appbox base-utils SDK's LinkOpener: opens a link with an ACTION_VIEW intent,
 * only when the link is not empty and some activity on the device handles it.
 */
package com.appbox.baseutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class LinkOpener {
    private static final LinkOpener INSTANCE = new LinkOpener();

    private LinkOpener() {
    }

    public static LinkOpener getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Logger.d("LinkOpener", "no handler for " + url);
            return;
        }
        activity.startActivity(intent);
    }
}
