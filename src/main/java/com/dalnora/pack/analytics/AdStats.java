/*
 * Turns attribution milestones (activation, registration, WeChat binding, withdrawals and page
 * timing) into named events for EventTracker.onEvent. Before EventTracker.init, that method caches
 * them in SP; after it, the app key and user info are added. Numeric arguments are stored as
 * strings, so every params map is String to String.
 */
package com.dalnora.pack.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告归因上报: activation, registration, WeChat binding, withdrawals and page time, reported as
 * analytics events through EventTracker.
 */
public class AdStats {

    /** The config says the install is activated. */
    public static void refresh() {
        // With null params, the event carries only what EventTracker adds to it.
        EventTracker.onEvent("ad_stats_activate", null);
    }

    public static void reportRegister() {
        EventTracker.onEvent("ad_stats_register", null);
    }

    public static void reportBindWechat(String userId, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("code", String.valueOf(code));
        EventTracker.onEvent("ad_stats_bind_wechat", map);
    }

    public static void reportWithdraw(double cash, int code, String message) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf(double) gives "0.3" for 0.3 and "1.0" for 1.
        map.put("cash", String.valueOf(cash));
        map.put("code", String.valueOf(code));
        map.put("message", message);
        EventTracker.onEvent("ad_stats_withdraw", map);
    }

    public static void startPage(String pageId) {
        Map<String, String> map = new HashMap<>();
        map.put("page_id", pageId);
        EventTracker.onEvent("ad_stats_page_start", map);
    }

    public static void endPage(String pageId, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put("page_id", pageId);
        // duration is passed on as given, in whatever unit the caller measured it.
        map.put("duration", String.valueOf(duration));
        EventTracker.onEvent("ad_stats_page_end", map);
    }
}
