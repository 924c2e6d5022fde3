package com.dalnora.pack.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.HbRainActivity;
import com.dalnora.pack.ad.AdManager;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.LottieRedMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The red packet rain of HbRainActivity: packets fall across hbRl from random positions while the
 * rain runs. Tapping one pauses the screen and offers the rain dialog: "only take" the packet's
 * cash, or watch a reward ad for more. The cash caught in one rain adds up in cashTotal, which the
 * home screen shows (and clears) when the rain screen returns.
 */
public class RedPacketRain {

    private static final String TAG = "RedPacketRain";
    private static final String URL_RAIN_CASH = "https://api.app.example/game/rain_cash";

    private static final int PACKET_WIDTH_DP = 56;
    private static final int PACKET_HEIGHT_DP = 72;
    private static final int SPAWN_MIN_MS = 350;
    private static final int SPAWN_MAX_MS = 700;
    private static final int FALL_MIN_MS = 2200;
    private static final int FALL_MAX_MS = 3500;

    /**
     * Cash caught in the current rain (only-take cash and ad rewards).
     */
    public static double cashTotal = 0;
    /**
     * The last rain ad's reward, for HbRainActivity's reward toast (it clears it once shown).
     */
    public static double showAdCash = 0;
    /**
     * Written by HomeActivity: true while the home screen is not in front (the rain screen is on
     * top of it). The rain's own pause state is kept apart from it.
     */
    public static boolean rainPaused = false;
    /**
     * True from a packet tap until its dialog choice has been handled.
     */
    public static boolean dialogShowing = false;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<ObjectAnimator> fallingAnimators = new ArrayList<>();
    private static final List<View> packets = new ArrayList<>();

    private static Context context;
    private static RelativeLayout rainLayout;
    private static ImageView rainBottom;
    private static LinearLayout titleMoneyLayout;
    private static Dialog rainDialog;
    private static boolean running = false;
    private static boolean paused = false;

    private static final Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            // No new packets once the screen is closing (its timer ran out or close was tapped).
            if (!running || paused || ((Activity) context).isFinishing()) {
                return;
            }
            dropPacket();
            handler.postDelayed(this, RandomUtils.randomInt(SPAWN_MIN_MS, SPAWN_MAX_MS));
        }
    };

    /**
     * @param ctx               the HbRainActivity
     * @param hbRl              the area the packets fall across
     * @param hbRainBottom      the bottom image; packets fall until they reach it
     * @param videoTitleMoneyLl the rain's total; a taken packet flies there
     */
    public static void startRain(Context ctx, RelativeLayout hbRl, ImageView hbRainBottom, LinearLayout videoTitleMoneyLl) {
        reset();
        context = ctx;
        rainLayout = hbRl;
        rainBottom = hbRainBottom;
        titleMoneyLayout = videoTitleMoneyLl;
        running = true;
        paused = false;
        handler.post(spawnRunnable);
    }

    /**
     * Stops new packets and holds the falling ones where they are.
     */
    public static void pauseRain() {
        if (!running || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(spawnRunnable);
        for (ObjectAnimator animator : new ArrayList<>(fallingAnimators)) {
            animator.pause();
        }
    }

    public static void resumeRain() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        for (ObjectAnimator animator : new ArrayList<>(fallingAnimators)) {
            animator.resume();
        }
        handler.postDelayed(spawnRunnable, RandomUtils.randomInt(SPAWN_MIN_MS, SPAWN_MAX_MS));
    }

    /**
     * Ends the rain: removes the packets (only those; hbRl keeps its own children) and the dialog,
     * and forgets the screen. cashTotal is kept for the home screen.
     */
    public static void reset() {
        running = false;
        paused = false;
        dialogShowing = false;
        showAdCash = 0;
        handler.removeCallbacks(spawnRunnable);
        for (ObjectAnimator animator : new ArrayList<>(fallingAnimators)) {
            animator.cancel();
        }
        fallingAnimators.clear();
        if (rainDialog != null && rainDialog.isShowing()) {
            rainDialog.dismiss();
        }
        rainDialog = null;
        for (View packet : new ArrayList<>(packets)) {
            removePacket(packet);
        }
        context = null;
        rainLayout = null;
        rainBottom = null;
        titleMoneyLayout = null;
    }

    private static void dropPacket() {
        int width = rainLayout.getWidth();
        if (width <= 0) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int packetWidth = (int) (PACKET_WIDTH_DP * density);
        int packetHeight = (int) (PACKET_HEIGHT_DP * density);

        ImageView packet = new ImageView(context);
        packet.setImageDrawable(packetDrawable(density));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(packetWidth, packetHeight);
        params.leftMargin = RandomUtils.randomInt(0, Math.max(1, width - packetWidth));
        rainLayout.addView(packet, params);
        packets.add(packet);

        ObjectAnimator fall = ObjectAnimator.ofFloat(packet, "translationY", -packetHeight, bottomLine() - packetHeight);
        fall.setInterpolator(new LinearInterpolator());
        fall.setDuration(RandomUtils.randomInt(FALL_MIN_MS, FALL_MAX_MS));
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fallingAnimators.remove(fall);
                // A tapped packet stays for the dialog; the others leave at the bottom.
                if (!Boolean.TRUE.equals(packet.getTag())) {
                    removePacket(packet);
                }
            }
        });
        packet.setOnClickListener(v -> onPacketTapped(packet, fall));
        fallingAnimators.add(fall);
        fall.start();
    }

    /**
     * The y (in hbRl) where packets end: the top of the bottom image, or the bottom of hbRl.
     */
    private static float bottomLine() {
        int[] rainLocation = new int[2];
        rainLayout.getLocationOnScreen(rainLocation);
        int[] bottomLocation = new int[2];
        rainBottom.getLocationOnScreen(bottomLocation);
        int line = bottomLocation[1] - rainLocation[1];
        if (rainBottom.getVisibility() != View.VISIBLE || line <= 0 || line > rainLayout.getHeight()) {
            line = rainLayout.getHeight();
        }
        return line;
    }

    /**
     * A red packet: red with a gold rim.
     */
    private static GradientDrawable packetDrawable(float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(8 * density);
        drawable.setColor(Color.parseColor("#F23B2E"));
        drawable.setStroke((int) (2 * density), Color.parseColor("#FFD66B"));
        return drawable;
    }

    private static void removePacket(View packet) {
        packets.remove(packet);
        if (packet.getParent() instanceof ViewGroup) {
            ((ViewGroup) packet.getParent()).removeView(packet);
        }
    }

    private static void onPacketTapped(ImageView packet, ObjectAnimator fall) {
        if (!running || paused || dialogShowing) {
            return;
        }
        final HbRainActivity activity = (HbRainActivity) context;
        packet.setTag(Boolean.TRUE);
        packet.setOnClickListener(null);
        // Pauses the timer and the rain (HbRainActivity.pause calls pauseRain).
        activity.pause();
        fallingAnimators.remove(fall);
        fall.cancel();
        dialogShowing = true;
        rainDialog = DialogHelper.showHongbaoRainDialog(activity, new DialogHelper.ButtonCallback() {
            @Override
            public void onLeftClicked() {
                takeCash(activity, packet);
            }

            @Override
            public void onRightClicked() {
                removePacket(packet);
                watchAd(activity);
            }
        });
    }

    /**
     * "Only take": the server credits this packet's cash.
     */
    private static void takeCash(HbRainActivity activity, ImageView packet) {
        RetrofitHttpManager.post(URL_RAIN_CASH).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                double cash = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            cash = data.optDouble("cash", 0);
                            cashTotal += cash;
                            AccountManager.getInstance().setCashBalance(data.optDouble("cash_balance"));
                            // The rain's progress has started again: home must not offer it still.
                            JSONObject publicObj = data.optJSONObject("public");
                            if (publicObj != null) {
                                AccountManager.getInstance().setPublicInfo(publicObj);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "rain_cash: " + e.getMessage());
                }
                if (cash > 0) {
                    flyToTotal(activity, packet);
                } else {
                    removePacket(packet);
                    continueRain(activity, false);
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.e(TAG, "rain_cash onError " + e.getMessage());
                removePacket(packet);
                continueRain(activity, false);
            }
        });
    }

    /**
     * The taken packet flies into the rain's total, which then shows the new cashTotal.
     */
    private static void flyToTotal(HbRainActivity activity, ImageView packet) {
        if (!isCurrent(activity)) {
            return;
        }
        int[] rainLocation = new int[2];
        rainLayout.getLocationOnScreen(rainLocation);
        int[] totalLocation = new int[2];
        titleMoneyLayout.getLocationOnScreen(totalLocation);
        float endX = totalLocation[0] - rainLocation[0] - packet.getLeft();
        float endY = totalLocation[1] - rainLocation[1] - packet.getTop();
        packet.animate()
                .translationX(endX)
                .translationY(endY)
                .scaleX(0.3f)
                .scaleY(0.3f)
                .alpha(0.2f)
                .setDuration(400)
                .withEndAction(() -> {
                    removePacket(packet);
                    if (isCurrent(activity)) {
                        activity.hbAddAnimation();
                    }
                    continueRain(activity, false);
                })
                .start();
    }

    /**
     * The reward ad: its reward goes to the server (ad_type 2), and the amount shown comes back
     * to HbRainActivity as LottieRedMessageEvent(6), which shows it and resumes the rain.
     */
    private static void watchAd(HbRainActivity activity) {
        // The ad plays with the rain's music off; the code 6 handler turns it back on.
        activity.pauseBg();
        final boolean[] rewarded = {false};
        AdManager.getInstance().showRewardVideo(new AdManager.AdListener() {
            @Override
            public void onReward(String sName, boolean isSkipShow, String adId, String content, String desc, boolean isVideo, boolean isFullScreen) {
                rewarded[0] = true;
                HashMap<String, Object> params = GameApi.buildParams(adId, isFullScreen, content, desc, isVideo, false, false, true);
                params.put("ad_type", 2);
                GameApi.requestAdVideo(params, new GameApi.RewardCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (jsonObject.optInt("code") == 1 && data != null) {
                                showAdCash = data.optDouble("show_ad_cash_reward", 0);
                                cashTotal += showAdCash;
                                AccountManager.getInstance().setCashBalance(data.optDouble("cash_balance"));
                                JSONObject publicObj = data.optJSONObject("public");
                                if (publicObj != null) {
                                    AccountManager.getInstance().setPublicInfo(publicObj);
                                }
                                if (isCurrent(activity)) {
                                    activity.hbAddAnimation();
                                    // The code 6 handler resumes the rain after the toast.
                                    dialogShowing = false;
                                    EventBus.getDefault().post(new LottieRedMessageEvent(6, showAdCash));
                                }
                                return;
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "rain ad reward: " + e.getMessage());
                        }
                        continueRain(activity, true);
                    }

                    @Override
                    public void onFailure() {
                        continueRain(activity, true);
                    }
                });
            }

            @Override
            public void onAdClose(String sName) {
                if (!rewarded[0]) {
                    continueRain(activity, true);
                }
            }

            @Override
            public void onAdError(String sName) {
                continueRain(activity, true);
            }
        }, AdManager.getRewardAdId(), false, null);
    }

    /**
     * Ends the dialog's turn and resumes the timer and the rain (and the music after an ad).
     */
    private static void continueRain(HbRainActivity activity, boolean afterAd) {
        if (!isCurrent(activity)) {
            return;
        }
        dialogShowing = false;
        rainDialog = null;
        activity.resume();
        if (afterAd) {
            activity.resumeBg();
        }
    }

    /**
     * Whether activity's rain is still on (a late response may arrive after the screen closed).
     */
    private static boolean isCurrent(HbRainActivity activity) {
        return running && context == activity;
    }
}
