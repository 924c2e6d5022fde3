/*
 * Runs the launch screen. On first launch it shows a consent dialog; accepting starts the SDKs,
 * then waits for device-ID loading and a config load, each with a timeout, and goes home. On later
 * launches it requests remote config and either goes home after a delay or shows a splash ad with
 * a 5-second fallback. Each path that continues ends in startHomeActivity, which may show a ban
 * dialog, show an inline WeChat login panel, log in as a tourist, or open HomeActivity. canJump
 * ties that jump to onPause/onResume, and login results arriving over EventBus re-enter it.
 */
package com.dalnora.pack;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.appbox.baseutils.AppContext;
import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.AppInitHelper;
import com.appbox.baseutils.ClickUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.OaidHelper;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.ThreadUtils;
import com.appbox.baseutils.ToastUtils;
import com.appbox.baseutils.UrlBuilder;
import com.appbox.retrofithttp.CookieUtils;
import com.dalnora.pack.ad.AdHandler;
import com.dalnora.pack.ad.AdManager;
import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.config.FileProviderConfig;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.SplashActivityBinding;
import com.dalnora.pack.dialog.BaseDialog;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.LoginStateEvent;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.utils.AppConfig;
import com.dalnora.pack.utils.WechatApiHolder;
import com.dalnora.pack.web.WebViewActivity;
import com.device.is.DeviceInfo;
import com.liquid.adx.sdk.AdTool;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the AdHandler callback, so the delayed MSG_GO_MAIN comes back through handleMsg. It also
 * listens for clicks on the checkbox and the login button set up in initWxContent.
 */
public class WelcomeActivity extends AppBaseActivity implements View.OnClickListener, AdHandler.Callback {
    private static final String TAG = "WelcomeActivityTag";
    /**
     * What-code of the fallback message sent through mAdHandler in initData and checked in
     * handleMsg.
     */
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set once the splash ad has shown or finished, so handleMsg skips its fallback jump to home.
     */
    boolean isLoadAdFinish = false;
    final AdHandler mAdHandler = new AdHandler(this);
    /**
     * Gate for startHomeActivity: false while paused and true after onResume. A call that finds it
     * false only sets it, so the jump happens on the next resume or the next call.
     */
    public boolean canJump = false;
    /**
     * Main-looper handler for the delayed steps here (OAID wait, config timeout, ad start, home
     * delays); onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isInit = false;

    /**
     * Whichever of this delayed start and OaidHelper's onLoad comes first calls isNext(); isInit
     * marks that this path has begun, so a later onLoad returns early.
     */
    private Runnable oaidRunnable = () -> OaidHelper.getInstance().runWithTimeout(()->{
        isInit = true;
        isNext();
    }, 12);
    private SplashActivityBinding binding;

    /**
     * Tick state of the consent checkbox on the login panel, toggled in onClick; the WeChat
     * request is only sent while it is true.
     */
    final boolean[] isSelect = {false};
    private BaseDialog infoProtectedDialog;

    /**
     * Timeout branch of isNext. If BaseApplication.initConfig has not called back within 5000 ms,
     * it sets isTimeOut so a late callback returns early, then moves on through next() anyway.
     */
    private final Runnable fanzuobiRunnable = ()->{
        EventTracker.trackEvent("b_load_fan_timeout", null);
        isTimeOut=true;
        next();
    };

    @Override
    protected String getPageId() {
        return "p_splash";
    }

    /**
     * 检查用户协议
     */
    private void handleUserAgreement() {
        // Defaults to true, so a fresh install takes the consent-dialog branch; it becomes false
        // only when the dialog is dismissed without the cancel callback.
        boolean isFirstEnter = SpUtils.getBoolean("is_first_enter", true);
        if (isFirstEnter) {
            EventTracker.trackEvent("b_first_show_agreement", new HashMap<>());
            // An array so the anonymous callback can write it. onCancel sets it before dismissing,
            // which lets the dismiss listener tell refusal from acceptance.
            final boolean[] clicked = {false};
            infoProtectedDialog = DialogHelper.createProtectedInfoDialog(this, new DialogHelper.CancelCallback() {
                @Override
                public void onCancel() {
                    clicked[0] = true;
                    if (infoProtectedDialog != null) {
                        infoProtectedDialog.dismiss();
                    }
                    finish();
                }
            });
            // Any dismiss not preceded by onCancel counts as acceptance. The flag is saved, SDKs
            // and tracking start, and cached events are replayed. OAID loading then races the 1200
            // ms oaidRunnable toward isNext().
            infoProtectedDialog.setOnDismissListener(dialogInterface -> {
                Logger.d(TAG, "infoProtectedDialog onDismiss");
                if (!clicked[0]) {
                    Logger.d(TAG, "infoProtectedDialog onDismiss1");
                    SpUtils.putBoolean("is_first_enter", false);
                    AppInitHelper.getInstance().init(getApplication());
                    EventTracker.init();
                    setTracker();
                    CookieUtils.init();
                    OaidHelper.getInstance().init(true, new OaidHelper.OnLoadListener() {
                        @Override
                        public void onLoad() {
                            // Returns early when oaidRunnable's path has already set isInit, so
                            // isNext does not run twice.
                            if (isInit)return;
                            handler.removeCallbacks(oaidRunnable);

                            isNext();

                        }
                    },2);
                    // Fallback start in case onLoad has not arrived within 1200 ms.
                    handler.postDelayed(oaidRunnable, 1200);

                }
            });
            // Consumes the back key (both down and up have repeat count 0), so back cannot dismiss
            // the dialog, which the dismiss listener would treat as acceptance.
            infoProtectedDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            EventTracker.trackEvent("b_provicy_show", new HashMap<>());
            infoProtectedDialog.show();
        } else {
            // Returning user: config and auto login start at once, and initData continues to the
            // ad or home path.
            RemoteConfig.requestConfig();
            AccountManager.getInstance().autoLoginIfNeeded(1);
            // "key_watch_rule" works as a one-shot flag: it is read into hasWatchedRules, then
            // cleared so later launches see false.
            BaseApplication.hasWatchedRules = SpUtils.getBoolean("key_watch_rule", false);
            if (BaseApplication.hasWatchedRules) {
                SpUtils.putBoolean("key_watch_rule", false);
            }
            OaidHelper.getInstance().init(false,null,3);
            initData();
        }
    }
    private void setTracker() {
        // Replays events stored under "key_tracker_cache" on a worker thread once tracking is
        // initialized. The value is a JSON array whose items hold event_name and params; for
        // example [{"event_name":"e","params":{"k":"v"}}] produces trackEvent("e", {k=v}).
        ThreadUtils.newThread("tracker_cache", new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject jsonObject;
                String cache = SpUtils.getString("key_tracker_cache", "");
                if (!TextUtils.isEmpty(cache)) {
                    jsonArray = JSONArray.parseArray(cache);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        jsonObject = JSON.parseObject(jsonArray.getString(i));
                        if (jsonObject != null) {
                            String eventName = jsonObject.getString("event_name");
                            Map<String, String> params = JSONObject.parseObject(jsonObject.getString("params"), Map.class);
                            Map<String, String> newParam;
                            // Missing params become an empty map, and present ones are copied into
                            // a new HashMap before tracking.
                            if (params == null) {
                                newParam = new HashMap<>();
                            } else {
                                newParam = new HashMap<>(params);

                            }
                            Logger.d("saveString", eventName + "  " + newParam.toString());
                            EventTracker.trackEvent(eventName, newParam);
                        }
                    }


                }
                // Cleared after the loop, even when the cache was already empty, so the same
                // events are not sent again on a later launch.
                SpUtils.putString("key_tracker_cache", "");
            }
        }).start();
    }

    private void initData() {
        Logger.d(TAG, "initData");
        // Only the first-launch branch creates this dialog, so the field is null on the
        // returning-user path and nothing is dismissed there.
        if (infoProtectedDialog != null) {

            infoProtectedDialog.dismiss();
        }

        // When isAdEnabled() returns true, no ad is requested and home follows 1000 ms later;
        // otherwise the splash-ad path below runs.
        if (RemoteConfig.isAdEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHomeActivity();
                }
            }, 1000);
        } else {
            // Milliseconds from application launch to this point. It is sent as both duration and
            // wait_time and reused by onAdShown to compute its own wait_time.
            long sinceLaunch = System.currentTimeMillis() - BaseApplication.launchTime;

            HashMap<String, String> adShowStartMap = new HashMap<>();
            adShowStartMap.put("duration", sinceLaunch + "");
            adShowStartMap.put("wait_time", sinceLaunch + "");
            EventTracker.trackEvent("b_splash_ad_start", adShowStartMap);
            // If no ad has shown or finished within 5000 ms, handleMsg moves on to home.
            mAdHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 5000);
            // The ad request starts 1200 ms later. If AdTool has no instance, an error event is
            // sent and the flow goes straight home.
            handler.postDelayed(() -> {
                if (AdTool.getAdTool() == null) {
                    EventTracker.trackEvent("b_splash_ad_error", null);
                    startHomeActivity();
                    return;
                }
                // Dismiss, skip and failure go home directly. Finish and show also cancel the 5000
                // ms fallback and set isLoadAdFinish, so an ad that is already showing is not cut
                // short by handleMsg.
                AdManager.getInstance().showSplashAd(binding.rootView, new AdManager.AdListener() {
                    @Override
                    public void onAdDismissed() {
                        startHomeActivity();
                    }

                    @Override
                    public void onAdSkipped() {
                        startHomeActivity();
                    }

                    @Override
                    public void onAdFailed() {
                        startHomeActivity();
                    }

                    @Override
                    public void onAdFinished() {
                        mAdHandler.removeCallbacksAndMessages(null);
                        isLoadAdFinish = true;
                        startHomeActivity();
                    }

                    @Override
                    public void onAdShown() {
                        HashMap<String, String> adShowStartMap = new HashMap<>();
                        adShowStartMap.put("duration", (System.currentTimeMillis() - BaseApplication.launchTime) + "");
                        // Time from the ad-start event to display. With sinceLaunch = 800 and a show at 2300
                        // ms after launch, wait_time is "1500".
                        adShowStartMap.put("wait_time", (System.currentTimeMillis() - BaseApplication.launchTime - sinceLaunch) + "");
                        EventTracker.trackEvent("b_splash_ad_show", adShowStartMap);
                        // With the fallback cleared, home now waits for one of the other ad
                        // callbacks.
                        mAdHandler.removeCallbacksAndMessages(null);
                        isLoadAdFinish = true;
                    }


                });
            }, 1200);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        final Intent intent;


        // A launcher MAIN intent that lands on top of an existing task finishes at once, so
        // tapping the icon again does not restart the splash flow over the running task.
        if (!isTaskRoot() && (intent = getIntent()) != null) {
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // Registered after the early return, so only an instance that runs the flow receives
        // LoginStateEvent.
        EventBus.getDefault().register(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", (System.currentTimeMillis() - BaseApplication.launchTime) + "");
        EventTracker.trackEvent("b_welcome_oncreate", params);
        // binding must exist before initWxContent and initLauncher, which use its views; initData
        // also passes binding.rootView to the ad.
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initWxContent();
        initLauncher();
    }


    private void initWxContent() {
        binding.checkBox.setOnClickListener(this);
        binding.wxLoginIv.setOnClickListener(this);
        // Builds tvUserRules as intro, space, privacy link, space, connector, space, agreement
        // link. Each ClickableSpan covers its whole string.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.splash_bottom_txt));
        SpannableString connector = new SpannableString(getResources().getString(R.string.and_1));
        SpannableString privacy = new SpannableString(getResources().getString(R.string.customer_rules));
        // Opens AppConfig.getPrimaryUrl() in WebViewActivity with the privacy-policy title.
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.d("devtag", "close openPop");
                WebViewActivity.startWebViewActivity(WelcomeActivity.this, AppConfig.getPrimaryUrl(), intent -> {
                    intent.putExtra("from", "p_user");
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("key_title_color_black", true);
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolours the link text and drops the underline that super sets.
                ds.setColor(Color.parseColor("#FFE66C"));
                ds.setUnderlineText(false);
            }
        }, 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString agreement = new SpannableString(getResources().getString(R.string.customer_service));
        // Same as the privacy link, but opens AppConfig.getBackupUrl() with the user-agreement
        // title.
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.d("devtag", "close openPop");
                WebViewActivity.startWebViewActivity(WelcomeActivity.this, AppConfig.getBackupUrl(), intent -> {
                    intent.putExtra("from", "p_user");
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("key_title_color_black", true);
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFE66C"));
                ds.setUnderlineText(false);
            }
        }, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString space = new SpannableString(getResources().getString(R.string.empty));
        binding.tvUserRules.append(spannableString);
        binding.tvUserRules.append(space);
        binding.tvUserRules.append(privacy);
        binding.tvUserRules.append(space);
        binding.tvUserRules.append(connector);
        binding.tvUserRules.append(space);
        binding.tvUserRules.append(agreement);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        binding.tvUserRules.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses, so they do nothing on this text.
        binding.tvUserRules.setOnLongClickListener(v -> true);


    }

    private void initLauncher() {
        handleUserAgreement();
    }


    /**
     * 跳转界面
     */
    final void startHomeActivity() {

        // peakingCity stops the flow at a ban dialog; the method returns before any navigation.
        if (RemoteConfig.peakingCity) {
            DialogHelper.showBanDialog(this);
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("reviewing", String.valueOf(RemoteConfig.reviewing));
        EventTracker.trackEvent("b_come_in_show", map);
        // Not logged in and reviewing is 0: show the WeChat login panel and wait. A later
        // LoginStateEvent type 1 calls this method again.
        if (!AccountManager.getInstance().isUserLogin() && RemoteConfig.reviewing == 0) {
            EventTracker.trackEvent("u_show_loading_login", null);
            binding.noHaveIdRl.setVisibility(View.VISIBLE);
            return;
        }

        // With reviewing non-zero and no user, a tourist login starts and the method returns; a
        // later LoginStateEvent of type 1 comes back here.
        if (!AccountManager.getInstance().isUserLogin()) {
            AccountManager.getInstance().loginAsTourist();
            return;
        }
        // Trace: if the ad finishes while the screen is paused, canJump is false, so it is set
        // true and nothing starts; onResume then finds it true and calls again, which posts the
        // jump. When already resumed, HomeActivity opens after 200 ms and this screen finishes.
        if (canJump) {


            binding.getRoot().postDelayed(() -> {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }, 200);
        } else {
            canJump = true;
        }

    }


    @Override
    public void handleMsg(Message msg) {
        // Fires 5000 ms after the ad path starts. onPause removes it, so a paused screen never
        // jumps from here.
        if (msg.what == MSG_GO_MAIN) {
            if (!isLoadAdFinish) {
                Logger.d(TAG, "jump to plugin main activity");
                startHomeActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent event) {
        switch (event.type) {
            case 1:
                EventTracker.trackEvent("u_loading_login_success", null);
                startHomeActivity();
                break;
            case 2:
                if (!AccountManager.getInstance().isUserLogin()) {
                    DialogHelper.showWxLoginDialog(this, false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending delayed runnables and the ad fallback so none of them runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        mAdHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also removes the 5000 ms ad fallback, which is not posted again on resume.
        canJump = false;
        mAdHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true here if startHomeActivity ran while the screen was paused and set it; the
        // first resume just sets it.
        if (canJump) {
            startHomeActivity();
        }
        canJump = true;
    }

    private void initMQ() {
        // Both callbacks are empty, so the init result is not acted on.
        MQConfig.init(BaseApplication.getAppContext(), AppConfig.getMd5Secret(), new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    private void initTalkingData() {
        // Initialized with the channel from UrlBuilder, and verbose logging is turned off.
        TalkingDataSDK.init(BaseApplication.getAppContext(), AppConfig.getHexKey(), UrlBuilder.getChannel(this), "");
        TalkingDataSDK.setVerboseLogDisable();
    }

    private void initBugLy() {


        boolean isFirstEnter = SpUtils.getBoolean("is_first_enter", true);
        // Skipped until consent has been given. On the first-launch path, next() runs after the
        // dismiss listener has already stored false, so it proceeds.
        if (isFirstEnter) return;
        Logger.d("test_start", "appboxapplication initBugLy--------------start");
        // 配置crashreport
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Device ID and channel are optional: their failures are logged or ignored, and the crash
        // reporter starts without them.
        try {
            String deviceId = DeviceInfo.getDeviceId();
            Logger.d("initBugLy", deviceId);
            strategy.setDeviceID(deviceId);
        } catch (Exception e) {
            Logger.e("initBugLy exception");
        }
        try {
            strategy.setAppChannel(UrlBuilder.getChannel(getApplicationContext()));
        } catch (Exception ignore) {
        }
        // Attaches the top activity's component name and, when it can be read, the WebView crash
        // extra message to each crash report.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                if (AppContext.getInstance().getTopActivity() != null) {
                    map.put("crash_activity", String.valueOf(AppContext.getInstance().getTopActivity().getComponentName()));
                }
                try {
                    map.put("x5crashInfo", WebView.getCrashExtraMessage(AppGlobals.getContext()));
                } catch (Exception ignore) {
                }
                return map;
            }
        });
        strategy.setUploadProcess(true);

        CrashReport.initCrashReport(getApplicationContext(), AppConfig.getTertiaryId(), false, strategy);
        // If getUserId throws, the fixed id "UNKNOWN|UNKNOWN" is used instead.
        try {
            CrashReport.setUserId(AccountManager.getInstance().getUserId());
        } catch (Exception ignored) {
            CrashReport.setUserId("UNKNOWN|UNKNOWN");
        }
        Logger.d("test_start", "appboxapplication initBugLy--------------end");
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtils reports as too fast for the same view id are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.check_box:
                isSelect[0] = !isSelect[0];
                if (isSelect[0]) {
                    binding.checkBox.setImageResource(R.drawable.login_check_select);
                } else {
                    binding.checkBox.setImageResource(R.drawable.login_check_normal);
                }
                break;
            case R.id.wx_login_iv:
                EventTracker.trackEvent("u_click_loading_login_bt", null);
                // Without the tick, a reminder dialog shows and no request is sent.
                if (!isSelect[0]) {
                    DialogHelper.showWxLoginCheckDialog(this, true);
                    return;
                }
                EventTracker.trackEvent("login_dialog_wx_click", null);
                Logger.d("WXTest", "dialog show");
                // Records the login source before the request goes out.
                FileProviderConfig.loginFrom = "login_weChat";
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state carries the current time, so requests made at different milliseconds
                // get distinct values.
                req.state = "state" + System.currentTimeMillis();
                boolean isWxLogin = new WechatApiHolder(this).getApi().sendReq(req);
                // When sendReq returns false, a toast asks the user to check that WeChat is
                // installed.
                if (!isWxLogin) {
                    ToastUtils.show(AppGlobals.getContext(), "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }

    }
    /**
     * Set only by fanzuobiRunnable; it lets a late initConfig callback return without running
     * next() a second time.
     */
    boolean isTimeOut = false;
    private void isNext(){
        // Start point for the "time" field; a callback 800 ms later reports "800".
        long startTime = System.currentTimeMillis();
        EventTracker.trackEvent("b_start_load_fan", null);
        BaseApplication.initConfig(result -> {
            if (isTimeOut)return;
            HashMap<String, String> map = new HashMap<>();
            map.put("time",System.currentTimeMillis()-startTime+"");
            EventTracker.trackEvent("b_load_fan_normal",map);
            handler.removeCallbacks(fanzuobiRunnable);
            next();

        });
        // The 5000 ms timeout is posted right after initConfig is called.
        handler.postDelayed(fanzuobiRunnable,5000);
    }

    /**
     * End of the first-launch path: config, auto login, crash reporting, MQConfig and TalkingData
     * init, then home after 1500 ms. Unlike the returning-user branch, it also reports privacy
     * URLs when key_watch_rule was set, and it never reaches the splash-ad code.
     */
    private void next(){
        RemoteConfig.requestConfig();
        AccountManager.getInstance().autoLoginIfNeeded(1);
        initBugLy();
        initMQ();
        initTalkingData();
        BaseApplication.hasWatchedRules = SpUtils.getBoolean("key_watch_rule", false);
        if (BaseApplication.hasWatchedRules){
            RemoteConfig.reportPrivacyUrls();
            SpUtils.putBoolean("key_watch_rule", false);
        }
        handler.postDelayed(()->startHomeActivity(),1500);

    }
}
