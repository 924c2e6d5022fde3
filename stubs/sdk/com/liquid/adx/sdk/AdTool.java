/* Stand-in for the ad SDK's AdTool (com.liquid.adx): the ad service is not rebuilt. After init it
 * serves plain local "ads": a splash is a full-size view shown in the given container for a few
 * seconds, a rewarded video reports show, reward and close on the main looper after short delays.
 * getAdTool() is null until init. */
package com.liquid.adx.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdTool {
    private static final String TAG = "AdTool";
    private static final long SPLASH_DURATION_MS = 3000;
    private static final long REWARD_PLAY_MS = 1500;

    private static volatile AdTool adTool;

    private final String appId;
    private final AdxManager adxManager = new AdxManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> loadedSlots = Collections.synchronizedSet(new HashSet<>());

    private AdTool(String appId) {
        this.appId = appId;
    }

    public static synchronized void init(String appId) {
        if (adTool == null) {
            Log.i(TAG, "init appId=" + appId);
            adTool = new AdTool(appId);
        }
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    /** Preloads a rewarded video, so a later show starts sooner. */
    public void loadRewardVideo(String slotId) {
        Log.i(TAG, "loadRewardVideo " + slotId);
        loadedSlots.add(slotId);
    }

    public void showRewardVideo(final String slotId, final RewardVideoListener listener) {
        // A slot that was not preloaded is loaded first.
        final long wait = loadedSlots.remove(slotId) ? 300 : 1000;
        Log.i(TAG, "showRewardVideo app=" + appId + " slot=" + slotId);
        handler.postDelayed(() -> listener.onAdShow(slotId), wait);
        handler.postDelayed(() -> listener.onReward(slotId, "激励视频", "看完视频领取奖励"), wait + REWARD_PLAY_MS);
        handler.postDelayed(() -> listener.onAdClose(slotId), wait + REWARD_PLAY_MS + 300);
    }

    /**
     * Shows the splash in the container: a tap on "跳过" skips it, a tap on the ad closes it, and
     * otherwise it ends after SPLASH_DURATION_MS.
     */
    public void showSplashAd(final ViewGroup container, String slotId, final SplashAdListener listener) {
        Log.i(TAG, "showSplashAd app=" + appId + " slot=" + slotId);
        final FrameLayout adView = new FrameLayout(container.getContext());
        adView.setBackgroundColor(Color.WHITE);
        TextView label = new TextView(container.getContext());
        label.setText("广告");
        label.setTextColor(Color.BLACK);
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.BLACK);
        skip.setPadding(30, 30, 30, 30);
        adView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final Runnable timeOver = () -> {
            container.removeView(adView);
            listener.onAdTimeOver();
        };
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            container.removeView(adView);
            listener.onAdSkip();
        });
        adView.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            container.removeView(adView);
            listener.onAdDismiss();
        });
        handler.post(() -> {
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            handler.postDelayed(timeOver, SPLASH_DURATION_MS);
        });
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdSkip();

        void onAdDismiss();

        void onAdTimeOver();
    }

    public interface RewardVideoListener {
        void onAdShow(String slotId);

        void onReward(String slotId, String title, String description);

        void onAdClose(String slotId);
    }
}
