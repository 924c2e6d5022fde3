/* Stand-in for the ad SDK's AdxManager (com.liquid.adx): takes the user info for ad targeting;
 * the ad service is not rebuilt, so it only logs it. */
package com.liquid.adx.sdk;

import android.content.Context;
import android.util.Log;

public class AdxManager {

    public void setUserInfo(Context context, String userInfo, String extra) {
        Log.i("AdxManager", "setUserInfo " + userInfo + " " + extra);
    }
}
