/*
 * Bootstraps the app process: onCreate stamps the launch time, loads a native library, then runs
 * SDK setup in a fixed order (storage, HTTP client, lifecycle tracking, analytics, device IDs, ad
 * config), with the rest handed to a background thread. Most analytics, crash and customer-service
 * setup is skipped while the stored "is_first_enter" flag is true, which is also its default when
 * absent. On later launches the OAID load callback drives initConfig, whose fingerprint-provider
 * result fills the shared static fields appKey, configResult and hsResult and the persisted review
 * flag. Static helpers expose the Application context and a lazily built video proxy cache.
 */
package com.dalnora.pack;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.AppContext;
import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.AppInitHelper;
import com.appbox.baseutils.FileUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.OaidHelper;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.ThreadUtils;
import com.appbox.baseutils.UrlBuilder;
import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.interceptors.GzipRequestInterceptor;
import com.appbox.retrofithttp.interceptors.HttpHeaderInterceptor;
import com.appbox.retrofithttp.interceptors.UrlCommonParamsInterceptor;
import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.danikula.videocache.HttpProxyCacheServer;
import com.device.is.AppHolder;
import com.device.is.DeviceInfo;
import com.dalnora.pack.ad.AdManager;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.entity.ConfigBean;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.utils.AppConfig;
import com.google.gson.Gson;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.liquid.adx.sdk.utils.DeviceUtils;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TalkingDataSDK;
import fingerprint.sdk.core.BlackBoxProvider;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {

    /**
     * Cached Application context; only getAppContext assigns it, through reflection, so it stays
     * null until that method is first called.
     */
    private static Context appContext;
    /**
     * Wall-clock milliseconds captured at the start of onCreate.
     */
    public static long launchTime;
    /**
     * Number of started-but-not-stopped activities; 0 means nothing is visible.
     */
    private int activeActivityCount = 0;
    /**
     * Key returned by the fingerprint provider in initConfig; stays empty until that callback runs
     * and is reused as the ID in uploadShumengId.
     */
    public static String appKey = "";
    /**
     * Filled asynchronously by getHsData, only when the remote config sets hs_flag.
     */
    public static String hsResult = "";
    private HttpProxyCacheServer proxyCache;
    /**
     * Null when the process lookup fails; see getProcessName.
     */
    public static String processName;
    public static boolean hasWatchedRules;
    //内部走本地的安装时间
    public long localUsedTime = 0;
    /**
     * Raw config string from the last initConfig callback; may be null or empty.
     */
    public static String configResult;

    @Override
    public void onCreate() {
        super.onCreate();
        //启动时间
        launchTime = System.currentTimeMillis();
        // Loaded before any other setup; System.loadLibrary throws UnsatisfiedLinkError if the
        // library is absent, which aborts onCreate.
        System.loadLibrary("msaoaidsec");
        AesUtils.getInstance().init(this);
        initSdks();
        processName = getProcessName(getApplicationContext(), android.os.Process.myPid());
        // TextUtils.equals treats a null processName as unequal, so a failed lookup disables
        // crash-report upload from this process.
        initBugly(TextUtils.equals(processName, "com.hxhyss.video"));
    }

    private void initSdks() {
        AppHolder.init(this);
        MMKV.initialize(this);
        AppGlobals.getInstance().init(this, false);
        // Restores the review flag persisted by an earlier initConfig callback, keeping the
        // current value when nothing is stored.
        RemoteConfig.reviewing = SpUtils.getInt("key_reviewing", RemoteConfig.reviewing);
        //初始化网络请求
        initRetrofit();
        Logger.d("cccyy", "initMainProcess");
        registerLifecycleCallbacks();
        initAdTracker();
        initDeviceIds();
        loadAdConfig();
        // Runs off the main thread so SDK startup does not block onCreate; both SDKs are skipped
        // on the first launch.
        ThreadUtils.newThread("initApplicationCreate", new Runnable() {
            @Override
            public void run() {
                boolean isFirstEnter = SpUtils.getBoolean("is_first_enter", true);
                if (!isFirstEnter) {
                    //初始化TalkingData
                    initTalkingData();
                    //美洽SDK
                    initMeiqia();
                }
            }
        }).start();
    }

    private void initRetrofit() {
        //初始化网络请求
        RetrofitHttpManager.init(this);
        RetrofitHttpManager.getInstance()
                .debug("RetrofitHttpManager", false)
                .setReadTimeOut(60 * 1000L)
                .setConnectTimeout(60 * 1000L)
                .setRetryCount(3)//默认重试次数
                .setRetryIncreaseDelay(500)//每次延时增加的时间
                .setBaseUrl("https://api.video-app.example/")
                .addCommonHeaders(new HttpHeaders())
                .addCommonParams(new HttpParams())
                .addInterceptor(new GzipRequestInterceptor())//Gzip压缩
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new UrlCommonParamsInterceptor(new ConfigInterface() {
                    @Override
                    public String getUserId() {
                        return AccountManager.getInstance().getUserId();
                    }

                    @Override
                    public String getYId() {
                        return AccountManager.getInstance().getYid();
                    }
                }, ""));
    }

    private void initMeiqia() {
        // Both callbacks are empty, so success and failure are ignored.
        MQConfig.init(getAppContext(), AppConfig.getMd5Secret(), new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    /**
     * On non-first launches loads the OAID and only then continues config, ads and app init, since
     * initConfig passes the OAID to the fingerprint provider.
     */
    private void initDeviceIds() {
        boolean isFirstEnter = SpUtils.getBoolean("is_first_enter", true);
        if (!isFirstEnter) {
            final long startTime = System.currentTimeMillis();
            //获取oaid
            OaidHelper.getInstance().load(new OaidHelper.OnLoadListener() {
                @Override
                public void onLoad() {
                    Map<String, String> map = new HashMap<>();
                    // Elapsed OAID load time in ms as a string; e.g. start 1000 and callback at
                    // 1350 give "350".
                    map.put("time", System.currentTimeMillis() - startTime + "");
                    map.put("status", "second_load");
                    EventTracker.onEvent("u_get_oaid_new", map);
                    initConfig(null);
                    AdManager.getInstance().load();
                    AppInitHelper.getInstance().init(BaseApplication.this);
                }
            }, 10);

        }

        // On the first run only, records the current time in two stores and clears the flag; later
        // launches leave localUsedTime at 0.
        if (SpUtils.getBoolean("is_first_enter_vivo", true)) {
            localUsedTime = System.currentTimeMillis();
            SharedPreferencesHelper.getInstance(this).putLong("local_used_time", localUsedTime);
            SpUtils.put("is_first_enter_vivo", false);
        }
    }

    /**
     * Static so it can be re-run from elsewhere; listener may be null.
     */
    public static void initConfig(final OnConfigListener listener) {
        Logger.d("MainActivity", UrlBuilder.getChannel(AppHolder.get()));
        BlackBoxProvider.init(new BlackBoxProvider.Builder()
                        .setPublicKey(AppConfig.getPublicKey())
                        .setAppId(AppConfig.getNumericIdA())
                        .setToken(AppConfig.getLongToken())
                        .setDeviceId(DeviceUtils.getDeviceId(AppHolder.get()))
                        .setChannel(UrlBuilder.getChannel(AppHolder.get()))          //appChannel
                        .setContext(AppHolder.get())       //applicationContext
                        .setOaid(OaidHelper.getInstance().getOaid())               //oaid如有
                        .setReportDomain("video-app.example/")        //reportDomain
                        .setDebug(false)                    //isdebug
                        .build(),
                new BlackBoxProvider.ConfigCallback() {
                    @Override
                    public void onResult(String APP_KEY, String result) {
                        Logger.d("MainActivity APP_KEY", APP_KEY + "  ");
                        Logger.d("MainActivity configResult", result + "  ");
                        // appKey is assigned before the listener runs, while configResult is
                        // assigned after it.
                        appKey = APP_KEY;
                        EventTracker.setAppKey(appKey);
                        if (listener != null) {
                            listener.onConfig(result);
                        }
                        configResult = result;
                        // An empty result skips parsing, so the stored ad status, review flag and
                        // optional reports keep their earlier values.
                        if (!TextUtils.isEmpty(result)) {
                            ConfigBean bean = new Gson().fromJson(result, ConfigBean.class);
                            SpUtils.put("key_ad_status", bean.forbid_screen);
                            // The boolean is persisted as 1 or 0 so initSdks can restore it on the
                            // next launch before any new config arrives.
                            SpUtils.put("key_reviewing", bean.forbid_red_envelope ? 1 : 0);
                            RemoteConfig.reviewing = bean.forbid_red_envelope ? 1 : 0;
                            // Called after appKey is assigned, because the upload sends appKey.
                            if (bean.sm_flag) {
                                uploadShumengId();
                            }
                            if (bean.hs_flag) {
                                BlackBoxProvider.getHsData(new BlackBoxProvider.HsCallback() {
                                    @Override
                                    public void onResult(String hsData) {
                                        hsResult = hsData;
                                    }
                                });
                            }
                        }
                    }
                }, new BlackBoxProvider.DeviceInfoCallback() {
                    @Override
                    public void onDeviceInfo(Map<String, String> info) {
                        Logger.d("MainActivity APP_KEY", info + "  ");
                        EventTracker.onEvent("b_device_info_report", info);
                    }
                });
    }

    /**
     * Reports three events per call: "get" before the request, then "success" or "error" from the
     * response callback.
     */
    private static void uploadShumengId() {
        Map<String, String> map = new HashMap<>();
        map.put("sm_id", appKey);
        map.put("status", "get");
        EventTracker.onEvent("u_get_sm_id", map);
        Map<String, String> params = new HashMap<>();
        params.put("did", appKey);
        // The body is the JSON object with appKey under "did", AES-encrypted only when
        // RemoteConfig.encryptEnabled is set.
        String encrypt = RemoteConfig.encryptEnabled ?
                AesUtils.encrypt(new Gson().toJson(params)) : new Gson().toJson(params);
        RetrofitHttpManager.post("https://api.video-app.example/shumeng_report")
                .params("business_data", encrypt)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Logger.d("shuzilm", s);
                        Map<String, String> map = new HashMap<>();
                        map.put("status", "success");
                        map.put("sm_id", appKey);
                        EventTracker.onEvent("u_get_sm_id", map);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Logger.d("shuzilm", e.getMessage());
                        Map<String, String> map = new HashMap<>();
                        map.put("sm_id", appKey);
                        map.put("status", "error");
                        EventTracker.onEvent("u_get_sm_id", map);
                    }
                });
    }

    private void loadAdConfig() {
        // Seeds the stored ad config from the bundled asset only when nothing is stored, so a
        // stored value always wins over the asset.
        String liquid_ad_config = SharedPreferencesHelper.getInstance(this).getString("liquid_ad_config");
        if (TextUtils.isEmpty(liquid_ad_config)) {
            String config = FileUtils.readAssets(this, "ad_config.json");
            SharedPreferencesHelper.getInstance(this).putString("liquid_ad_config", config);
        }
    }

    private void initAdTracker() {
        // getAppContext relies on reflection and can return null; tracking is then left
        // uninitialised.
        if (getAppContext() == null) {
            Log.e("initAdTracker", "埋点模块初始化失败");
            return;
        }
        boolean isFirstEnter = SpUtils.getBoolean("is_first_enter", true);
        if (!isFirstEnter) {
            EventTracker.init();
        }
    }

    private void initTalkingData() {
        // The last argument is passed as an empty string.
        TalkingDataSDK.init(this, AppConfig.getTertiaryId(), UrlBuilder.getChannel(this), "");
        TalkingDataSDK.setVerboseLogDisable();
    }

    private void initBugly(boolean isMainProcess) {
        // Crash reporting is not started at all on the first launch.
        if (SpUtils.getBoolean("is_first_enter", true)) {
            return;
        }
        Logger.d("test_start", "appboxapplication initBugLy--------------start");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Device ID and channel are set in separate try blocks so a failure in one still lets the
        // other and the reporter start.
        try {
            String deviceId = DeviceInfo.getDeviceId();
            Logger.d("initBugLy", deviceId);
            strategy.setDeviceID(deviceId);
        } catch (Exception e) {
            Logger.e("initBugLy exception");
        }
        try {
            strategy.setAppChannel(UrlBuilder.getChannel(this));
        } catch (Exception e) {
        }
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                if (AppContext.getInstance().getCurrentActivity() != null) {
                    map.put("crash_activity", String.valueOf(AppContext.getInstance().getCurrentActivity().getComponentName()));
                }
                String x5CrashInfo;
                try {
                    x5CrashInfo = WebView.getCrashExtraMessage(BaseApplication.getAppContext());
                    map.put("x5crashInfo", x5CrashInfo);
                } catch (Exception e) {
                }
                return map;
            }
        });


        // 设置是否为上报进程
        strategy.setUploadProcess(isMainProcess);
        CrashReport.initCrashReport(getApplicationContext(), AppConfig.getHexKey(), false, strategy);
        Logger.d("test_start", "appboxapplication initBugLy--------------end");
    }

    /**
     * On the first launch returns a fixed name without querying the system; otherwise scans
     * running processes for pid and returns null if the service, the list or a match is missing.
     */
    public static String getProcessName(Context context, int pid) {
        boolean isFirstEnter = SpUtils.getBoolean("is_first_enter", true);
        if (isFirstEnter) {
            return "com.hxhyss.video";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    // 通过反射获取当前Application
    public synchronized static Context getAppContext() {
        if (appContext == null) {
            try {
                Class atClass = Class.forName("android.app.ActivityThread");
                Method method = atClass.getDeclaredMethod("currentApplication");
                appContext = (Context) method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appContext == null) {
            try {
                Class appGlobalsClass = Class.forName("android.app.AppGlobals");
                Method method = appGlobalsClass.getMethod("getInitialApplication");
                Application app = (Application) method.invoke(null, (Object[]) null);
                if (app != null) {
                    appContext = app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }


    private void registerLifecycleCallbacks() {

        Logger.d("cccyy", "regiesterLifeStyle");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Logger.d("cccyy", "onActivityCreated activity " + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Fires only when the count goes from 0 to 1; switching from A to B starts B
                // before stopping A, so the count passes 1→2→1 and no event fires, while returning
                // from the background goes 0→1 and fires.
                if (activeActivityCount == 0) {
                    EventTracker.onEvent("app_hot_launch", null);
                }
                activeActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The tracked activity is read by the crash callback in initBugly.
                AppContext.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with the increment in onActivityStarted to keep the visible-activity
                // count balanced.
                activeActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Builds the cache once and stores it on the Application instance; later calls return the same
     * server. Needs getAppContext to be non-null and to be a BaseApplication.
     */
    public static HttpProxyCacheServer getProxyCache() {
        BaseApplication app = (BaseApplication) getAppContext().getApplicationContext();
        HttpProxyCacheServer proxy = app.proxyCache;
        return proxy == null ? (app.proxyCache = app.buildProxyCache()) : proxy;
    }

    private HttpProxyCacheServer buildProxyCache() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(512 * 1024 * 1024L)
                .maxCacheFilesCount(20)
                .build();
    }

    /**
     * Receives the raw provider result, which may be empty.
     */
    public interface OnConfigListener {
        public void onConfig(String result);
    }
}
