/* Stand-in for the TalkingData analytics SDK's TalkingDataSDK: the analytics back end is not
 * rebuilt, so it logs what it receives with android.util.Log and keeps nothing else. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    public static void init(Context context, String appId, String channel, String custom) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " custom=" + custom);
    }

    public static void setVerboseLogDisable() {
        Log.i(TAG, "setVerboseLogDisable");
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }
}
