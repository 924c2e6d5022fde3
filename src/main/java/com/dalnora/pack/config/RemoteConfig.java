/*
 * Keeps app-wide settings in static fields with built-in defaults and refreshes them from two
 * server endpoints. requestConfig counts and tracks each attempt, then fills the policy and help
 * URLs plus the encryption and city flags. requestBehaviorsConfig fills the reward and countdown
 * numbers. Both apply changes only when the response code is 1, and a failed request or malformed
 * body leaves the fields as they were. The calls are asynchronous, so readers see defaults until a
 * response arrives, and the encryption choice used by reportPrivacyUrls and the withdraw request
 * depends on whether requestConfig has already answered.
 */
package com.dalnora.pack.config;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.SpUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.analytics.AdStats;
import com.dalnora.pack.analytics.EventTracker;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteConfig {
    private static final String TAG = RemoteConfig.class.getSimpleName();
    public static String userAgreementUrl = "https://www.video-portal.example/user?package_name=com.hxhyss.video" +
            "&debug=false";
    public static String privacyPolicyUrl = "https://www.video-portal.example/private?package_name=com.hxhyss.video" +
            "&debug=false";
    public static String cancelAccountUrl = "https://static.video-portal.example/h5/online/index.html#/is_log_out" +
            "?package_name=com.hxhyss.video";
    public static String helpCenterUrl = "https://static.video-portal.example/h5/online/index.html#/help_center";
    public static int reviewing = 0;

    /**
     * Defaults to true, so request bodies are encrypted until a config response sets is_encrypt.
     */
    public static boolean encryptEnabled = true;

    /**
     * These defaults match the fallback values requestBehaviorsConfig passes to optDouble and
     * optInt, so a response missing a key restores the default.
     */
    public static double maxRewardK = 4.00;
    public static int redCountdown = 20;
    public static int videoRewardCountdown = 10;

    /**
     * Bounds for the automated video draw; they are replaced only when the response carries a
     * video_draw_auto object.
     */
    public static int aRandomMin = 3;
    public static int aRandomMax = 6;

    public static int bRandomMin = 20;
    public static int bRandomMax = 40;

    public static int videoDrawKey = 7;

    /**
     * Empty means nothing to report, and reportPrivacyUrls skips a URL left empty.
     */
    public static String privacyUrlToReport = "";
    public static String userUrlToReport = "";

    public static String defaultTag = "s0";
    public static boolean peakingCity = false;

    /**
     * Returns at once; the response updates the static fields later, inside the callback.
     */
    public static void requestConfig() {
        Logger.d("MiitHelper","start request config");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("request_config", "" + System.currentTimeMillis());
        // Persisted attempt counter starting at 1: the first call reports get_count 1 and stores
        // 2, the next reports 2, and so on.
        int count = SpUtils.getInt("key_request_config", 1);
        hashMap.put("get_count", "" + count);
        EventTracker.trackEvent("u_request_config", hashMap);
        SpUtils.putInt("key_request_config", count + 1);

        RetrofitHttpManager.post("https://api.video-portal.example/config")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        handleResult((String) t);
                    }

                    // Failures are ignored, so the previous or default values stay in force.
                    @Override
                    public void onError(ApiException e) {
                    }

                    public void handleResult(String t) {
                        super.onSuccess(t);
                        try {
                            Logger.d(TAG, "requestConfig=" + t);
                            JSONObject jsonObject = new JSONObject(t);
                            int code = jsonObject.optInt("code");
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // A missing data object throws here, and a missing config_data throws
                            // at the first read below; either way the catch drops the response
                            // with no field changed.
                            JSONObject configData = dataObj.optJSONObject("config_data");
                            if (code == 1) {
                                // optString yields an empty string for an absent key, so a
                                // response lacking a URL blanks that field rather than keeping the
                                // default.
                                userAgreementUrl = configData.optString("user_agreement");
                                privacyPolicyUrl = configData.optString("user_privacy_url");
                                cancelAccountUrl = configData.optString("user_cancel_url");
                                helpCenterUrl = configData.optString("help_center_url");

                                boolean activate = configData.optBoolean("activate");
                                // Unlike the URLs, these two flags come from data itself, not from
                                // data.config_data.
                                encryptEnabled = dataObj.optBoolean("is_encrypt");

                                peakingCity = dataObj.optBoolean("peaking_city");

                                // Ad statistics are refreshed only when the server marks the
                                // config as activated.
                                if (activate) {
                                    AdStats.refresh();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Same asynchronous pattern as requestConfig, filling the reward and countdown values from
     * data.game when code is 1; a missing game object throws and is discarded by the catch.
     */
    public static void requestBehaviorsConfig() {
        RetrofitHttpManager.post("https://api.video-portal.example/behaviors/config")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        handleResult((String) t);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    public void handleResult(String t) {
                        super.onSuccess(t);
                        Logger.d("BehaviorsConfig", "/behaviors/config " + t);
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            int code = jsonObject.optInt("code");
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (code == 1) {
                                JSONObject game = dataObj.optJSONObject("game");
                                maxRewardK = game.optDouble("max_reward_k", 4.00);
                                redCountdown = game.optInt("red_countdown", 20);
                                videoRewardCountdown = game.optInt("video_reward_countdown", 10);

                                //视频刷刷 自动化
                                JSONObject videoDrawAuto = game.optJSONObject("video_draw_auto");
                                // Without this object the five draw values keep whatever they held
                                // before, which need not be their defaults.
                                if (videoDrawAuto != null) {
                                    aRandomMin = videoDrawAuto.optInt("a_random_min", 3);
                                    aRandomMax = videoDrawAuto.optInt("a_random_max", 6);
                                    bRandomMin = videoDrawAuto.optInt("b_random_min", 20);
                                    bRandomMax = videoDrawAuto.optInt("b_random_max", 40);
                                    videoDrawKey = videoDrawAuto.optInt("key", 7);
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Posts each non-empty URL as its own request to the same endpoint; the responses and errors
     * are ignored.
     */
    public static void reportPrivacyUrls () {
        if (!privacyUrlToReport.equals("")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", privacyUrlToReport);
            // The url map's JSON is AES-encrypted only while encryptEnabled is true, so the
            // server's is_encrypt choice applies only if requestConfig has already answered.
            String params = RemoteConfig.encryptEnabled ? AesUtils.encrypt(new Gson().toJson(map)) : new Gson().toJson(map);
            RetrofitHttpManager.post("https://api.video-portal.example/report_privacy_policy")
                    .params("business_data", params)
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            handleResult((String) t);
                        }

                        @Override
                        public void onError(ApiException e) {
                        }

                        public void handleResult(String t) {
                        }
                    });
        }



        if (!userUrlToReport.equals("")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", userUrlToReport);
            String params = RemoteConfig.encryptEnabled ? AesUtils.encrypt(new Gson().toJson(map)) : new Gson().toJson(map);
            RetrofitHttpManager.post("https://api.video-portal.example/report_privacy_policy")
                    .params("business_data", params)
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            handleResult((String) t);
                        }

                        @Override
                        public void onError(ApiException e) {
                        }

                        public void handleResult(String t) {
                        }
                    });
        }

    }


    /**
     * Reads the persisted ad switch, which is true when it has never been written.
     */
    public static boolean isAdEnabled() {
        return SpUtils.getBoolean("key_ad_status", true);
    }
}
