package com.dalnora.pack.analytics;

import android.text.TextUtils;

import com.appbox.baseutils.Logger;
import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.BaseApplication;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点。Until init() (the user has accepted the agreement) events are only kept in SP
 * "key_tracker_cache" as a JSON array of {"event_name": name, "params": "<params JSON>"}, which
 * WelcomeActivity.setTracker replays after init. After init they go to TalkingData together with
 * the app key and the user info. Page visits are the events "page_enter" and "page_leave" (the
 * latter with the "duration" the caller puts in its params). May be called from any thread.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final String KEY_TRACKER_CACHE = "key_tracker_cache";
    private static final Object LOCK = new Object();

    private static boolean inited = false;
    private static String appKey = "";
    private static String userInfo = "";

    public static void init() {
        synchronized (LOCK) {
            inited = true;
        }
    }

    public static void setAppKey(String key) {
        synchronized (LOCK) {
            appKey = key;
        }
    }

    public static void setUserInfo(String info) {
        synchronized (LOCK) {
            userInfo = info;
        }
    }

    public static void enterPage(String pageId, Map<String, String> params) {
        onEvent("page_enter", pageParams(pageId, params));
    }

    public static void leavePage(String pageId, Map<String, String> params) {
        onEvent("page_leave", pageParams(pageId, params));
    }

    public static void track(String eventName, Map<String, String> params) {
        onEvent(eventName, params);
    }

    public static void trackEvent(String eventName, Map<String, String> params) {
        onEvent(eventName, params);
    }

    public static void onEvent(String eventName, Map<String, String> params) {
        Map<String, Object> event;
        synchronized (LOCK) {
            if (!inited) {
                cache(eventName, params);
                return;
            }
            event = new HashMap<>();
            if (params != null) {
                event.putAll(params);
            }
            if (!TextUtils.isEmpty(appKey)) {
                event.put("app_key", appKey);
            }
            if (!TextUtils.isEmpty(userInfo)) {
                event.put("user_info", userInfo);
            }
        }
        TalkingDataSDK.onEvent(BaseApplication.getAppContext(), eventName, event);
    }

    private static Map<String, String> pageParams(String pageId, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("page_id", pageId);
        return map;
    }

    // Called with LOCK held.
    private static void cache(String eventName, Map<String, String> params) {
        try {
            String cached = SpUtils.getString(KEY_TRACKER_CACHE, "");
            JSONArray array = TextUtils.isEmpty(cached) ? new JSONArray() : new JSONArray(cached);
            JSONObject event = new JSONObject();
            event.put("event_name", eventName);
            if (params != null) {
                event.put("params", new JSONObject(params).toString());
            }
            array.put(event);
            SpUtils.putString(KEY_TRACKER_CACHE, array.toString());
        } catch (Exception e) {
            Logger.e(TAG, "cache " + eventName + " failed: " + e);
        }
    }
}
