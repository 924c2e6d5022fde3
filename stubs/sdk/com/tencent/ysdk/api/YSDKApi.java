/*
 * Stand-in for Tencent YSDK's YSDKApi: the YSDK login/payment service is not rebuilt, so no YSDK
 * flow is ever started here and there is no pending request for an activity result to complete.
 */
package com.tencent.ysdk.api;

import android.content.Intent;

public class YSDKApi {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to hand the result to: this stand-in never starts a YSDK activity.
    }
}
