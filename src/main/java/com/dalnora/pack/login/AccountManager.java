/*
 * Holds the app's one account state (yid, user name and id, balance, profile flags) in memory and
 * in SpUtils, and runs the login requests that fill it. Each login path posts a business_data
 * JSON, AES-encrypted when RemoteConfig.encryptEnabled is set. On response code 1 it stores the
 * yid through setYid and saveAccount, and most paths then call onLoginSuccess, which asks
 * updateUserInfo for balance and profile. Changes reach the UI through runnables posted to a
 * main-thread Handler, which walk the AccountListener list, and through EventBus events. Every
 * setYid also writes the yid into the "yid" cookie.
 */
package com.dalnora.pack.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.ToastUtils;
import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.CookieUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.message.LoginStateEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.analytics.AdStats;
import com.dalnora.pack.analytics.EventTracker;
import com.google.gson.Gson;
import com.liquid.adx.sdk.AdTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import fingerprint.sdk.core.BlackBoxProvider;

/**
 * Singleton reached through getInstance. yid, userName, userId and createTime are static, so every
 * reader shares one copy whether it goes through the instance or not.
 */
public class AccountManager {
    private static final String TAG = AccountManager.class.getSimpleName();
    private static AccountManager instance = null;
    /**
     * Zero-length array used only as the monitor for the second null check in getInstance.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Stays "yid_not_init" until the constructor reads SpUtils. isUserLogin treats this value,
     * "yid_read_failed", "yid_logout" and the empty string as logged out. It is volatile because
     * network callbacks write it and other threads read it.
     */
    private static volatile String yid = "yid_not_init";
    private static String userName = "";
    private static String userId = "";
    /**
     * Sent as create_time by reportUserInfo.
     */
    private static String createTime = "";
    private Context appContext = null;//上下文环境
    /**
     * loginAsTourist sets this before its request is sent, while autoLogin sets it only once a
     * response arrives. autoLoginIfNeeded reads it to decide whether to start autoLogin.
     */
    public boolean loggedIn = false;// 是否已执行过登录流程
    public boolean userInfoLoaded = false;// 登录成功后置为 true
    /**
     * Lets only one autoLogin request run at a time. Both the error handler and the result handler
     * of that request clear it.
     */
    private AtomicBoolean loginInProgress = new AtomicBoolean(false);// 是否正在登录
    private boolean isTourist = false;// 是不是游客账户
    private String nickname = "";// 用户昵称
    private String gender;
    private double cashBalance = 0;// 账户余额
    private String headImgUrl = "";//头像地址
    public double rewardAmount = 0;
    /**
     * updateUserInfo keeps 1 when reco_switch is missing from the response.
     */
    public int recoSwitch = 1;
    private String extraCashReward;
    /**
     * Starts at 1, but updateUserInfo sets it to 0 when novice_flag is missing.
     */
    private int noviceFlag = 1;
    public double bonusAmount = 0;
    public int reviewerFlag = 0;
    /**
     * Only autoLogin assigns this field, but loginAsTourist also reads it. A callback passed to an
     * earlier autoLogin therefore also receives tourist-login results.
     */
    private LoginCallback loginCallback;
    /**
     * Changed only inside runnables on the main Handler, and locked on itself while being changed
     * or iterated.
     */
    private final List<AccountListener> accountListeners = new ArrayList<>();
    private JSONObject publicInfo;
    /**
     * Plain ArrayList with no locking. getActivities hands out the live list, not a copy.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Bound to the main Looper, so every listener callback and list change runs on the UI thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads the saved account. A missing yid becomes "yid_read_failed", which isUserLogin reads as
     * logged out. The cookie is then set from that value, so even a failed read puts a yid cookie
     * in place.
     */
    private AccountManager() {
        appContext = AppGlobals.getContext();
        yid = SpUtils.getString("key_user_account_yid", "yid_read_failed");
        userName = SpUtils.getString("key_user_account_uname", "");
        userId = SpUtils.getString("key_user_account_uid", "");
        CookieUtils.addCookie("yid", getYid());
    }

    /**
     * Double-checked creation. The constructor runs at most once per process, so SpUtils is read
     * only on the first call.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }


    /**
     * The add is queued on the main thread. A notification posted before this call is handled
     * first and does not reach the new listener.
     */
    public void addListener(AccountListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null listeners are dropped here and never enter the list.
                if (listener == null) {
                    return;
                }

                synchronized (accountListeners) {
                    accountListeners.add(listener);
                }
            }
        });
    }

    /**
     * Also queued, so a notification posted earlier still reaches the listener being removed.
     */
    public void removeListener(AccountListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }

                synchronized (accountListeners) {
                    accountListeners.remove(listener);
                }
            }
        });
    }

    public void notifyPublicMsgChanged() {
        if (mainHandler != null) {
            mainHandler.post(() -> dispatchPublicMsg());
        }
    }

    /**
     * Runs on the main thread from notifyPublicMsgChanged and calls updatePublicMsg on each
     * non-null listener.
     */
    private void dispatchPublicMsg() {
        synchronized (accountListeners) {
            for (AccountListener listener : accountListeners) {
                if (listener == null) {
                    continue;
                }
                listener.updatePublicMsg();
            }
        }
    }

    // 登录信息改变通知 stateChanged 登录状态改变  userInfoChanged 用户信息（钱）改变
    public void notifyAccountChanged(final boolean stateChanged, final boolean userInfoChanged, boolean isLogin) {
        // Both flags are checked for each listener. With both true, a listener gets
        // accountStateChange before updateAccountInfo. The login paths pass (true, false) and
        // updateUserInfo passes (false, true).
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (accountListeners) {
                    for (AccountListener listener : accountListeners) {
                        if (listener == null) {
                            continue;
                        }
                        if (stateChanged) {
                            listener.accountStateChange();
                        }

                        if (userInfoChanged) {
                            listener.updateAccountInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * Both calls post to the same main Handler, so every listener gets updateMoney before any
     * listener gets updatePublicMsg.
     */
    public void refreshAccount() {
        notifyMoneyChanged();
        notifyPublicMsgChanged();
    }

    public void notifyMoneyChanged() {
        if (mainHandler != null) {
            mainHandler.post(() -> dispatchMoneyChanged());
        }
    }

    private void dispatchMoneyChanged() {
        synchronized (accountListeners) {
            for (AccountListener listener : accountListeners) {
                if (listener == null) {
                    continue;
                }
                listener.updateMoney();
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isTouristAccount() {
        return isTourist;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Logs every read. The constructor and setYid both go through it when they write the cookie.
     */
    public String getYid() {
        Logger.d(TAG, "getYID  yid=" + yid);
        return yid;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;

    }

    public double getCashBalance() {
        return this.cashBalance;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    /**
     * Updates the static yid and the "yid" cookie together but does not persist. saveAccount does
     * the writing to SpUtils.
     */
    public synchronized void setYid(String yid) {
        this.yid = yid;
        CookieUtils.addCookie("yid", getYid());
        Logger.d(TAG, "setYID  yid=" + this.yid);
    }

    /**
     * Writes the three values to SpUtils and to memory in one step. The wechat paths pass the
     * nickname as userName.
     */
    public void saveAccount(String yid, String userName, String userId) {
        SpUtils.putString("key_user_account_yid", yid);
        SpUtils.putString("key_user_account_uname", userName);
        SpUtils.putString("key_user_account_uid", userId);
        this.yid = yid;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Removes only the saved keys; the in-memory values stay. On the next process start the
     * constructor then reads "yid_read_failed".
     */
    public void clearAccount() {
        SpUtils.remove("key_user_account_yid");
        SpUtils.remove("key_user_account_uname");
        SpUtils.remove("key_user_account_uid");
    }

    // 是否登录
    public boolean isUserLogin() {
        Logger.d("isUserLogin", "yid>>>" + yid);
        // Example: on a fresh install yid is "yid_read_failed" and the result is false. After
        // logout yid is "", which the isEmpty check below also turns into false.
        if (TextUtils.equals("yid_not_init", yid) || TextUtils.equals("yid_read_failed", yid) || TextUtils.equals("yid_logout", yid)) {
            return false;
        }
        return !TextUtils.isEmpty(yid);
    }


    // 自动登录，如果之前没有执行过登录流程，则自动登录
    public void autoLoginIfNeeded(int scene) {
        // Scene 1 forces a new autoLogin even after a login has run. Any other scene starts one
        // only while loggedIn is still false. Exceptions are swallowed.
        try {
            Logger.log("hasExcuAutoLoginMethod" + loggedIn);
            if (!loggedIn || scene == 1) {
                autoLogin(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 游客登录自动登录
    public void autoLogin(LoginCallback loginCallback) {
        // A second call while a request is pending returns here without storing its callback, so
        // that callback is never invoked.
        if (loginInProgress.getAndSet(true)) {
            return;
        }

        loginInProgress.set(true);
        // Kept in a field rather than captured, so the response handlers read whatever callback is
        // current when they run.
        this.loginCallback = loginCallback;

        Map params = new HashMap();
        // black_box is optional. If BlackBoxProvider throws, the request goes out without it.
        try {
            params.put("black_box", BlackBoxProvider.getBlackBox());
        } catch (Exception e) {

        }
        params.put("bd_did", BaseApplication.hsResult);
        Gson gson = new Gson();
        // 如果加密，这加密
        String json = RemoteConfig.encryptEnabled ? AesUtils.encrypt(gson.toJson(params)) : gson.toJson(params);
        // The body is a single form field, business_data, holding the JSON or its AES form.
        // RemoteConfig.encryptEnabled decides which, and it is read at call time.
        RetrofitHttpManager.post("https://app-api.example/login/auto_submit")
                .params("business_data", json)
                .execute(new SimpleCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        handleAutoLoginResult((String) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The flag is cleared first so a retry can start. The caller's callback
                        // gets code -1 with the error_unknown text.
                        loginInProgress.set(false);
                        Logger.d(TAG, "autoLogin onError e=" + e.getMessage());

                        if (AccountManager.this.loginCallback != null && appContext != null) {
                            AccountManager.this.loginCallback.onLoginError(-1, appContext.getString(R.string.error_unknown));
                        }
                    }

                    // Passes the raw string to super.onSuccess before parsing it. If the returned
                    // yid equals the stored one, setYid and saveAccount are skipped, but userName
                    // and userId are still replaced in memory and onLoginSuccess still runs.
                    public void handleAutoLoginResult(String data) {
                        super.onSuccess(data);
                        loginInProgress.set(false);
                        try {
                            Logger.d(TAG, "autoLogin onSuccess result=" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (code == 1) {
                                loggedIn = true;
                                String yid = jsonObject.getJSONObject("data").getString("yid");
                                userName = jsonObject.getJSONObject("data").optString("user_name");
                                userId = jsonObject.getJSONObject("data").optString("user_id");
                                // The getString for yid above would already have thrown if data
                                // were missing, so data is present here.
                                isTourist = jsonObject.optJSONObject("data").optBoolean("is_tourist");

                                if (!TextUtils.equals(AccountManager.this.yid, yid)) {
                                    setYid(yid);
                                    saveAccount(yid, userName, userId);
                                }
                                onLoginSuccess();

                                if (AccountManager.this.loginCallback != null) {
                                    AccountManager.this.loginCallback.onLoginSuccess(message);
                                }
                            } else {
                                if (AccountManager.this.loginCallback != null) {
                                    AccountManager.this.loginCallback.onLoginError(code, message);
                                }

                                // Only the first failed response, while loggedIn is still false,
                                // logs out and clears the saved account. Later failures leave the
                                // state untouched.
                                if (!loggedIn) {
                                    loggedIn = true;
                                    Logger.d("autoLogin failed", message);
                                    logout(true);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error, such as code 1 without a data.yid, is reported as
                            // -1. loginInProgress was already cleared above.
                            if (AccountManager.this.loginCallback != null && appContext != null) {
                                AccountManager.this.loginCallback.onLoginError(-1, appContext.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
    }

    // 游客登录
    public void loginAsTourist() {
        // Returns early when isUserLogin is true. loggedIn is set before the request, so from then
        // on autoLoginIfNeeded starts autoLogin only for scene 1.
        Logger.d("touristsLogin", "isUserLogin>>>" + isUserLogin());
        if (isUserLogin()) {
            return;
        }
        loggedIn = true;

        // Unlike the other paths, no black_box is added here.
        Map params = new HashMap();
        params.put("bd_did", BaseApplication.hsResult);
        Gson gson = new Gson();
        // 如果加密，这加密
        String json = RemoteConfig.encryptEnabled ? AesUtils.encrypt(gson.toJson(params)) : gson.toJson(params);

        RetrofitHttpManager.post("https://app-api.example/login/tourists_submit")
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleTouristsResult((String) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors are only logged; neither the callback nor any event is fired.
                        Logger.d(TAG, "touristsLogin onError e=" + e.getMessage());
                    }

                    public void handleTouristsResult(String data) {
                        super.onSuccess(data);
                        try {
                            Logger.d(TAG, "touristsLogin onSuccess result=" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (code == 1) {
                                // Reports registration to AdStats on every code 1. isTourist is
                                // forced to true no matter what the response says.
                                AdStats.reportRegister();
                                loggedIn = true;
                                String yid = jsonObject.getJSONObject("data").getString("yid");
                                // getString here throws when user_name or user_id is missing. The
                                // catch below then skips the callback and both events.
                                userName = jsonObject.getJSONObject("data").getString("user_name");
                                userId = jsonObject.getJSONObject("data").getString("user_id");
                                isTourist = true;

                                if (!TextUtils.equals(AccountManager.this.yid, yid)) {
                                    setYid(yid);
                                    saveAccount(yid, userName, userId);
                                }
                                onLoginSuccess();
                                // Unlike autoLogin, this path also tells listeners the state
                                // changed and posts LoginStateEvent(1).
                                notifyAccountChanged(true, false, true);

                                if (loginCallback != null) {
                                    loginCallback.onLoginSuccess(message);
                                }

                                //刷新登录状态
                                EventBus.getDefault().post(new LoginStateEvent(1));

                            } else {
                                if (loginCallback != null) {
                                    loginCallback.onLoginError(code, message);
                                }
                                Logger.d("touristsLogin failed", message);
                                // A non-1 code posts LoginStateEvent(2). A parse exception posts
                                // no event.
                                EventBus.getDefault().post(new LoginStateEvent(2));
                            }
                        } catch (Exception e) {
                            Logger.d("touristsLogin failed", e.getMessage());
                        }
                    }
                });
    }

    // 登出
    public void logout(boolean isClearAccount) {
        // setYid("") writes an empty yid cookie, and removeCookie below then drops it. Keep this
        // order so no yid cookie remains. userInfoLoaded and loggedIn are not reset.
        setYid("");
        userName = "";
        userId = "";
        isTourist = false;
        cashBalance = 0;
        headImgUrl = "";
        CookieUtils.removeCookie("yid");
        // With false, the saved yid survives, so the next process start restores that account.
        if (isClearAccount) {
            clearAccount();
        }
        notifyAccountChanged(true, false, true);

        // MessageEvent(1) is posted at once on the caller's thread, while the listener
        // notification above is queued on the main thread.
        EventBus.getDefault().post(new MessageEvent(1));
    }

    /**
     * Sets userInfoLoaded, asks RemoteConfig for the behaviors config, then loads user info with
     * no callback.
     */
    private void onLoginSuccess() {
        this.userInfoLoaded = true;

        RemoteConfig.requestBehaviorsConfig();
        // 获取用户信息，拿余额等
        updateUserInfo(null);
    }

    // 获取用户信息
    public void updateUserInfo(UserInfoCallback callback) {
        // The request carries no business_data.
        RetrofitHttpManager.post("https://app-api.example/behaviors/info")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUserInfoResult((String) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.d(TAG, "smsLogin onError e=" + e.getMessage());
                        if (callback != null) {
                            callback.updateUserInforesult(false);
                        }
                    }

                    public void handleUserInfoResult(String data) {
                        super.onSuccess(data);
                        Logger.d(TAG, "updateUserInfo onSuccess result=" + data);

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                // If data is absent, json is null and the next line throws. The
                                // catch below swallows it, so the callback gets no result.
                                JSONObject json = jsonObject.optJSONObject("data");
                                recoSwitch = json.optInt("reco_switch", 1);
                                // With no default given, a missing cash_balance yields NaN.
                                cashBalance = json.optDouble("cash_balance");
                                // Reads is_tourists, while autoLogin reads is_tourist from its own
                                // response.
                                isTourist = json.optBoolean("is_tourists", false);
                                headImgUrl = json.optString("headimgurl");
                                nickname = json.optString("nickname");
                                extraCashReward = json.optString("extra_cash_reward", "");
                                gender = json.optString("gender", "");
                                noviceFlag = json.optInt("novice_flag", 0);
                                reviewerFlag = json.optInt("reviewer_flag", 0);
                                publicInfo = json.optJSONObject("public");

                                // Reports before saving. saveAccount then writes the current
                                // static yid, userName and userId back to SpUtils.
                                reportUserInfo();//上报用户数据
                                saveAccount(yid, userName, userId);

                                notifyAccountChanged(false, true, true);

                                if (callback != null) {
                                    callback.updateUserInforesult(true);
                                }
                            } else if (callback != null) {
                                callback.updateUserInforesult(false);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "updateUserInfo Exception" + e);
                            Logger.printException(e);
                        }
                    }
                });
    }

    // 游客绑定微信登录
    public void loginWithWechatByTourist(String tokenCode) {
        // Sends wechat_code together with black_box and bd_did to the bind endpoint, encoded the
        // same way as autoLogin.
        Map params = new HashMap();
        params.put("wechat_code", tokenCode);
        try {
            params.put("black_box", BlackBoxProvider.getBlackBox());
        } catch (Exception e) {

        }
        params.put("bd_did", BaseApplication.hsResult);
        Gson gson = new Gson();
        String json = RemoteConfig.encryptEnabled ? AesUtils.encrypt(gson.toJson(params)) : gson.toJson(params);
        RetrofitHttpManager.post("https://app-api.example/login/tourists_bind_wechat")
                .params("business_data", json)
                .execute(new SimpleCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        handleBindResult((String) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The transport error is tracked as code -1 with its message, then shown
                        // as the generic error_unknown toast.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", "-1");
                        map.put("msg", e.getMessage());
                        EventTracker.onEvent("tourists_bind_wechat", map);
                        Logger.d(TAG, "loginWithWechatByTourists onError e=" + e.getMessage());
                        ToastUtils.show(AppGlobals.getContext(), appContext.getString(R.string.error_unknown), Toast.LENGTH_SHORT);
                    }

                    public void handleBindResult(String data) {
                        super.onSuccess(data);
                        Logger.d(TAG, "loginWithWechatByTourists onSuccess result=" + data);

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code");
                            // Every parsed response is tracked with its code. AdStats receives
                            // userId as it was before this response overwrites it.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("code", code + "");
                            EventTracker.onEvent("tourists_bind_wechat", map);
                            String message = jsonObject.optString("message");
                            AdStats.reportBindWechat(userId, code);
                            if (code == 1) {
                                JSONObject json = jsonObject.optJSONObject("data");
                                // code 1 needs yid and user_id. If either is missing, a
                                // JSONException ends in the catch with no toast.
                                String yid = json.getString("yid");
                                setYid(yid);
                                userId = json.getString("user_id");
                                nickname = json.optString("nickname");
                                saveAccount(yid, nickname, userId);
                                ToastUtils.show(AppGlobals.getContext(), "登录成功", Toast.LENGTH_SHORT);
                                onLoginSuccess();
                                notifyAccountChanged(true, false, true);

                                EventBus.getDefault().post(new LoginStateEvent(1));

                            } else if (code == 8888) {
                                Logger.d("loginWithWechatByTourists", "code ");
                                // code 8888 reads data.user with optString, so missing fields
                                // become "". An empty yid makes isUserLogin false. This branch
                                // saves the values but skips onLoginSuccess, the listeners and the
                                // events.
                                JSONObject json = jsonObject.optJSONObject("data").optJSONObject("user");
                                String yid = json.optString("yid");
                                setYid(yid);
                                userId = json.optString("_id");
                                nickname = json.optString("nick_name");
                                saveAccount(yid, nickname, userId);
                            } else {
                                // Any other code shows the server message as a toast, unless the
                                // code is -6666 or the message is empty.
                                if (code != -6666) {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.show(AppGlobals.getContext(), message, Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Logger.d("WxLogin OnFailed2", e.getMessage());
                        }
                    }
                });
    }

    // 微信登录
    public void loginWithWechat(String tokenCode) {
        // Sends the same fields as the bind call to the wechat login endpoint.
        Map params = new HashMap();
        params.put("wechat_code", tokenCode);
        try {
            params.put("black_box", BlackBoxProvider.getBlackBox());
        } catch (Exception e) {

        }
        params.put("bd_did", BaseApplication.hsResult);
        Gson gson = new Gson();
        String json = RemoteConfig.encryptEnabled ? AesUtils.encrypt(gson.toJson(params)) : gson.toJson(params);
        RetrofitHttpManager.post("https://app-api.example/login/wechat_submit")
                .params("business_data", json)
                .execute(new SimpleCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        handleWechatResult((String) data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", "-1");
                        map.put("msg", e.getMessage());
                        EventTracker.onEvent("wechat_login", map);
                        Logger.d(TAG, "loginWithWeChat onError e=" + e.getMessage());
                    }

                    public void handleWechatResult(String data) {
                        super.onSuccess(data);
                        Logger.d(TAG, "loginWithWeChat onSuccess result=" + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("code", code + "");
                            EventTracker.onEvent("wechat_login", map);
                            String message = jsonObject.optString("message");
                            if (code == 1) {
                                JSONObject json = jsonObject.optJSONObject("data");
                                String yid = json.getString("yid");
                                setYid(yid);
                                userId = json.getString("user_id");
                                nickname = json.getString("nickname");
                                // Registration is reported only when wechat_register is true.
                                boolean isRegister = json.optBoolean("wechat_register");
                                if (isRegister) {
                                    AdStats.reportRegister();
                                }
                                saveAccount(yid, nickname, userId);
                                ToastUtils.show(BaseApplication.getAppContext(), "登录成功", Toast.LENGTH_SHORT);
                                // Listeners are notified before onLoginSuccess starts the user
                                // info request. That request's reply later brings its own
                                // updateAccountInfo. PersonRefreshMessageEvent is posted only on
                                // this path.
                                notifyAccountChanged(true, false, true);
                                onLoginSuccess();
                                EventBus.getDefault().post(new LoginStateEvent(1));
                                EventBus.getDefault().post(new PersonRefreshMessageEvent());
                            } else {
                                if (code != -6666) {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.show(AppGlobals.getContext(), message, Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * onLoginError gets -1 for transport or parse failures and the server's code otherwise.
     */
    public interface LoginCallback {
        void onLoginSuccess(String message);

        void onLoginError(int code, String msg);
    }

    public interface UserInfoCallback {
        /**
         * true only when the info response has code 1 and is parsed fully.
         */
        void updateUserInforesult(boolean result);
    }



    /**
     * Maps gender "male" to "1", "female" to "2" and anything else to "0". For example, gender ""
     * gives "0". The JSON goes to the ad SDK only when HomeActivity.isAdInit is set, but always to
     * EventTracker. Every exception is swallowed.
     */
    private void reportUserInfo() {
        try {
            Logger.d("reportTag", "gender=" + gender + ":::user_id:" + userId + ":::" + createTime);
            String genderStr = "0";
            if ("male".equals(gender)) {
                genderStr = "1";
            } else if ("female".equals(gender)) {
                genderStr = "2";
            }
            JSONObject json = new JSONObject();
            json.put("user_id", userId);
            json.put("gender", genderStr);
            json.put("create_time", createTime);
            if (HomeActivity.isAdInit) {
                AdTool.getAdTool().getAdxManager().setUserInfo(AppGlobals.getContext(), json.toString(), "");
            }
            EventTracker.setUserInfo(json.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Every method is called on the main thread, from runnables posted to mainHandler.
     */
    public interface AccountListener {
        void updateAccountInfo();

        void accountStateChange();

        void updatePublicMsg();

        void updateMoney();
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * Changes the unsynchronized list directly, unlike accountListeners, whose changes go through
     * the handler.
     */
    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    public int getNoviceFlag() {
        return noviceFlag;
    }

    /**
     * Sends no notification, and the next updateUserInfo overwrites the value.
     */
    public void setNoviceFlag(int flag) {
        this.noviceFlag = flag;
    }

    public JSONObject getPublicInfo() {
        return publicInfo;
    }

    /**
     * Stores the value and queues updatePublicMsg. updateUserInfo sets publicInfo directly and
     * notifies through notifyAccountChanged instead.
     */
    public void setPublicInfo(JSONObject publicInfo) {
        this.publicInfo = publicInfo;
        notifyPublicMsgChanged();
    }
}
