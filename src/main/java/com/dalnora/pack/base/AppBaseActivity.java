/*
 * Base activity that turns each resume/pause pair into page-enter and page-leave analytics events,
 * carries "from" and extra tracking data between screens through Intent extras, and routes the
 * phone-state permission result to annotated handlers. onCreate reads the extras and fixes pageId
 * and params once. onResume and onPause then report to EventTracker and AdStats, but only when
 * pageId is non-empty. Subclasses supply getPageId and may override getPageParams and
 * putExtraInfo. Callers use setFrom on an Intent before starting a screen, and that screen reads
 * the data back with getExtraInfo.
 */
package com.dalnora.pack.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.anti.base.AntiBaseActivity;
import fingerprint.sdk.core.BlackBoxProvider;

import com.appbox.baseutils.AppContext;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.permission.PermissionRequester;
import com.appbox.baseutils.permission.PermissionSettingsHelper;
import com.appbox.baseutils.permission.annotation.PermissionDenied;
import com.appbox.baseutils.permission.annotation.PermissionGranted;
import com.appbox.baseutils.permission.annotation.PermissionNeverAskAgain;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.analytics.AdStats;
import com.dalnora.pack.analytics.EventTracker;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppBaseActivity extends AntiBaseActivity {
    /**
     * Read once in onCreate; returning null or "" turns off all page-enter and page-leave
     * reporting for the subclass.
     */
    protected abstract String getPageId();

    public static final String key_from = "key_from";
    public static final String key_extra_info = "key_extra_info";
    /**
     * 从各个组件进入首页或其他的activity的场景信息，定义成全局变量
     */
    public static final String key_extra_scene_info = "local_click_from";
    /**
     * Set from the key_from extra in onCreate; getStringExtra gives null when the extra is absent,
     * so this can be null afterwards, which getExtraInfo's TextUtils.isEmpty check tolerates.
     */
    public String mFrom = "";
    public String pageId = "";
    public boolean isAdx = false;
    protected boolean isFirstResume = true;
    protected boolean isOnResume = true;
    /**
     * Holds the JSON array string written by setFrom under key_extra_info; it can be null in the
     * same way as mFrom.
     */
    private String extraInfo = "";
    private long resumeTime = -1;
    /**
     * Class name of the most recently resumed activity of this type; onPause does not clear it, so
     * it keeps naming that activity after it leaves the foreground.
     */
    public static String currentActivityName = "";

    /**
     * Reference returned by getPageParams in onCreate; enterPage and leavePage copy it into a new
     * map on each call, so neither putExtraInfo nor the "duration" entry ever changes it.
     */
    protected HashMap<String, String> params = null;
    protected long startTime = 0;

    /**
     * Default adds no fixed page parameters; an override adds entries to every enter and leave
     * event of the subclass.
     */
    protected HashMap<String, String> getPageParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate  setStatusBar start-------------");
        initImmersionBar();
        Logger.log("onCreate  setStatusBar end-------------");
        if (getIntent() != null) {
            extraInfo = getIntent().getStringExtra(key_extra_info);
            mFrom = getIntent().getStringExtra(key_from);
        }
        // Registration with AccountManager and the auto-login attempt happen only once the stored
        // is_first_enter flag is false; with no stored value the default true skips both.
        if (!SpUtils.getBoolean("is_first_enter", true)) {
            AccountManager.getInstance().addActivity(this);
            AccountManager.getInstance().autoLoginIfNeeded(0);
        }

        // pageId and params are fixed here, so the resume/pause reporting never sees a later
        // change in what getPageId or getPageParams would return.
        pageId = getPageId();
        params = getPageParams();
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // While HomeActivity.isAdInit is set, every dispatched touch event is also handed to
        // BlackBoxProvider.trackMove, whose callback sends the returned map as a "u_on_touch"
        // event; the event is then passed to super either way, so touch handling is unchanged.
        if (HomeActivity.isAdInit) {
            Logger.log("MainActivity moveCallBack", BlackBoxProvider.getBoxId() + " ");
            BlackBoxProvider.trackMove(event, new BlackBoxProvider.Callback() {
                @Override
                public void onResult(Map<String, String> map) {
                    Logger.log("MainActivity moveCallBack", map + "  ");
                    EventTracker.trackEvent("u_on_touch", map);
                }
            });

        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityName = getClass().getName();
        resumeTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pageId)) {
            enterPage();
        }
        // Cleared only after enterPage has run, so a subclass's putExtraInfo still sees
        // isFirstResume true during the first resume's enter event.
        isFirstResume = false;
        isOnResume = true;
    }

    /**
     * Records startTime for leavePage's duration, then reports a fresh map: params entries first,
     * then whatever putExtraInfo(true, …) adds, so a subclass entry replaces a fixed entry with
     * the same key.
     */
    private void enterPage() {
        startTime = System.currentTimeMillis();
        Logger.log("AppBaseActivity", "enterPage:" + this.pageId);
        HashMap<String, String> params = new HashMap<>();
        if (this.params != null) {
            params.putAll(this.params);
        }
        putExtraInfo(true, params);
        EventTracker.enterPage(pageId, params);
        AdStats.startPage(pageId);
        Logger.log("AppBaseActivity enterPage params", params.toString());
    }

    /**
     * Duration counts from the startTime set by the latest enterPage; resumed at 10000 ms and
     * paused at 13500 ms gives "duration" = "3500". That key is put after putExtraInfo(false, …),
     * so a same-named subclass entry is replaced.
     */
    private void leavePage() {
        HashMap<String, String> params = new HashMap<>();
        if (this.params != null) {
            params.putAll(this.params);
        }
        putExtraInfo(false, params);
        long duration = System.currentTimeMillis() - startTime;
        Logger.log("AppBaseActivity", "leavePage:" + pageId + "===duration==" + duration + "======key_extra_scene_info===" + params.get(key_extra_scene_info));
        params.put("duration", String.valueOf(duration));
        EventTracker.leavePage(pageId, params);
        AdStats.endPage(pageId, duration);
        Logger.log("AppBaseActivity leavePage params", params.toString());
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageId)) {
            leavePage();
        }
        isOnResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!SpUtils.getBoolean("is_first_enter", true)) {
            AccountManager.getInstance().removeActivity(this);
        }
    }

    /**
     * 可用于补充进入activity的参数埋点数据
     */
    public void putExtraInfo(boolean isEnter, HashMap<String, String> params) {

    }

    /**
     * 获取从上个页面传过来的埋点数据
     */
    public Map<String, String> getExtraInfo() {
        // Flattens the array of one-key objects that setFrom writes: for key_extra_info
        // [{"a":"1"},{"b":"2"}] and key_from "home" the result is {a=1, b=2, from=home}. Later
        // duplicate keys overwrite earlier ones, and "from" is put last, so it overrides a "from"
        // in the array.
        Map<String, String> result = new HashMap<>();
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                JSONArray array = new JSONArray(extraInfo);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = obj.optString(key);
                        Logger.log("AppBaseActivity", "getExtraInfo key=" + key + "   value=" + value);
                        result.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mFrom)) {
            result.put("from", mFrom);
        }
        return result;
    }

    /**
     * Writes from under key_from and turns params into a JSON array, one single-key object per
     * entry, under key_extra_info. A null intent means no extra is written, and a null or empty
     * params leaves key_extra_info unset.
     */
    public static void setFrom(Intent intent, String from, Map<String, String> params) {
        Logger.log("setFrom", "from=" + from);
        if (intent != null) {
            intent.putExtra(key_from, from);
        }
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            JSONArray array = new JSONArray();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                JSONObject obj = new JSONObject();
                try {
                    obj.put(key, value);
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (array.length() > 0) {
                Logger.log("AppBaseActivity", "setFrom from=" + from + "   result=" + array.toString());
                if (intent != null) {
                    intent.putExtra(key_extra_info, array.toString());
                }
            }
        }
    }

    // 定义常量
    public static final int PHONESTATUS_PERMISSION_REQUEST_CODE = 0x1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the phone-state code is forwarded. PermissionRequester then calls whichever method
        // below carries that code in its annotation.
        if (requestCode == PHONESTATUS_PERMISSION_REQUEST_CODE) {
            PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

    }

    /**
     * Reached only through PermissionRequester from onRequestPermissionsResult; nothing in this
     * class calls it directly.
     */
    @PermissionGranted(value = PHONESTATUS_PERMISSION_REQUEST_CODE)
    public void grantedPhoneStatus() {
        Logger.log("bobge", "grantedPhoneStatus");
        // 权限回调后调用
        AppContext.getInstance().onPermissionGranted();
    }

    @PermissionDenied(value = PHONESTATUS_PERMISSION_REQUEST_CODE)
    public void deniedPhoneStatus() {
        Logger.log("bobge", "deniedPhoneStatus");
        AppContext.getInstance().onPermissionDenied();
        // 用户拒绝许可权限后调用

        // apply展示相应dialog,下次仍旧以dialog形式再次申请
        PermissionSettingsHelper.showPermissionSettings(false, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @PermissionNeverAskAgain(value = PHONESTATUS_PERMISSION_REQUEST_CODE)
    public void neverAskPhoneStatus() {
        Logger.log("bobge", "neverAskPhoneStatus");
        AppContext.getInstance().onPermissionDenied();

        // 展示用户拒绝本次提示后去设置页开启权限
        PermissionSettingsHelper.showPermissionSettings(true, new String[]{Manifest.permission.READ_PHONE_STATE});
    }
}
