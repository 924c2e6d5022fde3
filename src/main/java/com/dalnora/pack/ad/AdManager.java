package com.dalnora.pack.ad;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HomeActivity;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.json.JSONObject;

/**
 * 广告管理: initialises the ad SDK and shows the splash and rewarded-video ads. The slot ids come
 * from the ad config (assets/ad_config.json, copied by BaseApplication.loadAdConfig into the ad
 * SDK's "liquid_ad_config"); the constants below are used when it has none.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final String KEY_AD_CONFIG = "liquid_ad_config";

    private static final String DEFAULT_APP_ID = "placeholder_ad_app_id";
    private static final String DEFAULT_SPLASH_AD_ID = "placeholder_splash";
    private static final String DEFAULT_REWARD_AD_ID = "placeholder_reward";
    private static final String DEFAULT_FORCE_VIDEO_AD_ID = "placeholder_force_video";
    private static final String DEFAULT_DOUBLE_VIDEO_AD_ID = "placeholder_double_video";

    private static volatile AdManager instance;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initialises the ad SDK for the home screen and preloads the rewarded videos.
     */
    public void init() {
        initSdk();
        HomeActivity.isAdInit = true;
        load();
    }

    /**
     * Preloads the rewarded videos, initialising the SDK first if needed (a returning launch
     * calls this before the splash ad).
     */
    public void load() {
        initSdk();
        AdTool adTool = AdTool.getAdTool();
        adTool.loadRewardVideo(getRewardAdId());
        adTool.loadRewardVideo(getForceVideoAdId());
        adTool.loadRewardVideo(getDoubleVideoAdId());
    }

    private void initSdk() {
        if (AdTool.getAdTool() == null) {
            AdTool.init(getConfigId("app_id", DEFAULT_APP_ID));
        }
    }

    public void showSplashAd(RelativeLayout container, final AdListener listener) {
        AdTool adTool = AdTool.getAdTool();
        if (adTool == null) {
            listener.onAdFailed();
            return;
        }
        adTool.showSplashAd(container, getConfigId("splash_id", DEFAULT_SPLASH_AD_ID), new AdTool.SplashAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdShown();
            }

            @Override
            public void onAdSkip() {
                listener.onAdSkipped();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdTimeOver() {
                listener.onAdFinished();
            }
        });
    }

    public void showAd(AdListener listener, String adId, boolean isForce, Object extra) {
        showRewardVideo(listener, adId, isForce, extra);
    }

    /**
     * Shows a rewarded video. Each callback is delivered under both of its names, since callers
     * override one or the other.
     */
    public void showRewardVideo(final AdListener listener, String adId, boolean isForce, Object extra) {
        Logger.d(TAG, "showRewardVideo adId=" + adId + " isForce=" + isForce);
        final AdTool adTool = AdTool.getAdTool();
        if (adTool == null) {
            listener.onAdFailed(adId);
            listener.onAdError(adId);
            return;
        }
        adTool.showRewardVideo(adId, new AdTool.RewardVideoListener() {
            @Override
            public void onAdShow(String slotId) {
                listener.onAdShow(slotId);
            }

            @Override
            public void onReward(String slotId, String title, String description) {
                // Watched to the end (no skip), a full-screen video.
                listener.onAdSuccess(slotId, false, slotId, title, description, true, true);
                listener.onReward(slotId, false, slotId, title, description, true, true);
            }

            @Override
            public void onAdClose(String slotId) {
                listener.onAdClosed(slotId);
                listener.onAdClose(slotId);
                adTool.loadRewardVideo(slotId);
            }
        });
    }

    public static String getRewardAdId() {
        return getConfigId("reward_id", DEFAULT_REWARD_AD_ID);
    }

    public static String getForceVideoAdId() {
        return getConfigId("force_video_id", DEFAULT_FORCE_VIDEO_AD_ID);
    }

    public static String getDoubleVideoAdId() {
        return getConfigId("double_video_id", DEFAULT_DOUBLE_VIDEO_AD_ID);
    }

    private static String getConfigId(String key, String defaultId) {
        try {
            String config = SharedPreferencesHelper.getInstance(BaseApplication.getAppContext()).getString(KEY_AD_CONFIG);
            if (!TextUtils.isEmpty(config)) {
                String id = new JSONObject(config).optString(key);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "ad config: " + e);
        }
        return defaultId;
    }

    /**
     * Ad callbacks; a caller overrides the ones it needs. Splash: onAdShown, then onAdFinished
     * (time over), onAdSkipped (skip tapped) or onAdDismissed (closed by a tap on the ad);
     * onAdFailed() when no ad can be shown. Rewarded video: onAdShow, onAdSuccess/onReward,
     * onAdClosed/onAdClose; onAdFailed(String)/onAdError when no ad can be shown.
     */
    public abstract static class AdListener {
        public void onAdShown() {
        }

        public void onAdFinished() {
        }

        public void onAdDismissed() {
        }

        public void onAdSkipped() {
        }

        public void onAdFailed() {
        }

        public void onAdShow(String adCode) {
        }

        public void onAdSuccess(String adCode, boolean fullScreen, String adTag, String logoUrl, String cashPic, boolean hasCash, boolean hasNext) {
        }

        public void onReward(String sName, boolean isSkipShow, String adId, String content, String desc, boolean isVideo, boolean isFullScreen) {
        }

        public void onAdClosed(String adCode) {
        }

        public void onAdClose(String sName) {
        }

        public void onAdFailed(String adCode) {
        }

        public void onAdError(String sName) {
        }
    }
}
