/*
 * Fragment counterpart of the page-enter/leave reporting. An event is sent when the fragment
 * resumes while its user-visible hint is set, and again whenever that hint flips, which covers
 * pages switched inside a pager without a lifecycle change. startTime doubles as an "entered" flag
 * that is cleared after each leave, so each enter yields at most one reported leave.
 */
package com.dalnora.pack.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.analytics.AdStats;
import com.dalnora.pack.analytics.EventTracker;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import java.util.HashMap;

public abstract class BaseFragment extends SimpleImmersionFragment {

    protected abstract String getPageId();

    public String pageId = "";
    public boolean isFirstEnter = true;
    /**
     * 从各个组件进入首页或其他的activity的场景信息，定义成全局变量
     */
    public static final String key_extra_scene_info = "local_click_from";
    public String baseUrl;
    protected long startTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageId = getPageId();

    }

    protected HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before enterPage runs, unlike the activity's isFirstResume, so putExtraInfo
        // already sees false on the first enter.
        isFirstEnter = false;
        if (getUserVisibleHint()) {
            if (!TextUtils.isEmpty(pageId)) {
                enterPage();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            if (!TextUtils.isEmpty(pageId)) {
                leavePage();
            }
        }
    }

    /**
     * If this runs before onCreate, pageId is still "" and neither enter nor leave is reported.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!TextUtils.isEmpty(pageId)) {
            if (isVisibleToUser) {
                enterPage();
            } else {
                leavePage();
            }
        }
    }

    /**
     * Nothing guards this method: a visible-hint change and a resume can both reach it, and the
     * later call restarts startTime, so the duration counts from the last enter.
     */
    private void enterPage() {
        startTime = System.currentTimeMillis();
        Logger.log("BaseFragment", "enterPage:" + this.pageId);
        HashMap<String, String> params = new HashMap<>();
        if (this.getParams() != null) {
            params.putAll(this.getParams());
        }
        putExtraInfo(true, params);
        AdStats.startPage(pageId);
        EventTracker.enterPage(pageId, params);
    }

    private void leavePage() {
        // A leave with no matching enter sends nothing; for example, the hint going false after
        // onPause already reported finds startTime at 0.
        if (startTime == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (this.getParams() != null) {
            params.putAll(this.getParams());
        }
        putExtraInfo(false, params);
        long duration = System.currentTimeMillis() - startTime;
        Logger.log("BaseFragment", "leavePage:" + pageId + "===duration==" + duration + "======key_extra_scene_info===" + params.get(key_extra_scene_info));
        params.put("duration", String.valueOf(duration));
        EventTracker.leavePage(pageId, params);
        AdStats.endPage(pageId, duration);
        startTime = 0;
    }

    /**
     * 可用于补充进入activity的参数埋点数据
     */
    public void putExtraInfo(boolean isEnter, HashMap<String, String> params) {

    }

}
