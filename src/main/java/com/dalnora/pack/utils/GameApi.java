package com.dalnora.pack.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.request.PostRequest;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.TitleViewBinding;
import com.dalnora.pack.login.AccountManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Game requests (answer reward, ad rewards, red reward) and the reward animation that flies the
 * cash icon from the reward toast to the title balance.
 */
public class GameApi {

    private static final String TAG = "GameApi";

    private static final String URL_SUBMIT_ANSWER = "https://api.example/game/submit_answer";
    private static final String URL_AD_REWARD = "https://api.example/game/ad_reward";
    private static final String URL_RED_REWARD = "https://api.example/game/red_reward";

    /**
     * One callback for every game request. onSuccess and onSuccess2 both receive the response
     * body; callers override the one they use.
     */
    public abstract static class RewardCallback {
        public void onSuccess(String response) {
        }

        public void onSuccess2(String response) {
        }

        public void onFailure() {
        }
    }

    /**
     * Params every game request carries: the device id and the request time.
     */
    public static HashMap<String, Object> buildDefaultParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bd_did", BaseApplication.hsResult);
        params.put("time", System.currentTimeMillis());
        return params;
    }

    /**
     * The ad that was watched, for the ad reward request.
     */
    public static HashMap<String, Object> buildParams(String adId, boolean isFullScreen, String content, String desc,
                                                      boolean isVideo, boolean isForce, boolean isTask, boolean isReward) {
        HashMap<String, Object> params = buildDefaultParams();
        params.put("ad_id", adId);
        params.put("is_full_screen", isFullScreen);
        params.put("content", content);
        params.put("desc", desc);
        params.put("is_video", isVideo);
        params.put("is_force", isForce);
        params.put("is_task", isTask);
        params.put("is_reward", isReward);
        return params;
    }

    /**
     * Reports a right answer. Response data: cash_reward, cash_balance, public.
     */
    public static void submitAnswer(HashMap<String, Object> params, RewardCallback callback) {
        post(URL_SUBMIT_ANSWER, params, callback);
    }

    /**
     * Claims the reward of a watched ad (params ad_type: 1 double/force video, 2 red packet rain,
     * 3 task video). Response data: show_ad_cash_reward, ad_cash_reward, cash_balance, public.
     */
    public static void requestAdVideo(HashMap<String, Object> params, RewardCallback callback) {
        post(URL_AD_REWARD, params, callback);
    }

    /**
     * Claims the countdown-ring coin reward. Response data: coin, coin_balance.
     */
    public static void updateRed(RewardCallback callback) {
        post(URL_RED_REWARD, null, callback);
    }

    private static void post(String url, HashMap<String, Object> params, RewardCallback callback) {
        PostRequest request = RetrofitHttpManager.post(url);
        if (params != null) {
            String bean = new Gson().toJson(params);
            if (RemoteConfig.encryptEnabled) {
                bean = AesUtils.encrypt(bean);
            }
            request = request.params("business_data", bean);
        }
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
                callback.onSuccess2(response);
            }

            @Override
            public void onError(ApiException e) {
                Logger.d(TAG, url + " onError " + e.getMessage());
                callback.onFailure();
            }
        });
    }

    /**
     * Same as {@link #initCashAnim}.
     */
    public static void showCoinBurst(Context context, ImageView cashIcon, RelativeLayout rlCashAnim, int count, boolean clearOld, int scale) {
        initCashAnim(context, cashIcon, rlCashAnim, count, clearOld, scale);
    }

    /**
     * Prepares the cash icons that {@link #showRewardAnimation} flies to the title: count copies
     * of the toast's cash icon, hidden, inside rlCashAnim.
     *
     * @param cashIcon the toast's cash icon; the copies start from where it is shown
     * @param clearOld removes icons left from an earlier burst
     * @param scale    size of a copy, in multiples of the toast icon
     */
    public static void initCashAnim(Context context, ImageView cashIcon, RelativeLayout rlCashAnim, int count, boolean clearOld, int scale) {
        if (clearOld) {
            rlCashAnim.removeAllViews();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int width = cashIcon.getWidth() > 0 ? cashIcon.getWidth() : (int) (30 * density);
        int height = cashIcon.getHeight() > 0 ? cashIcon.getHeight() : (int) (30 * density);
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(context);
            Drawable drawable = cashIcon.getDrawable();
            if (drawable != null && drawable.getConstantState() != null) {
                drawable = drawable.getConstantState().newDrawable();
            }
            icon.setImageDrawable(drawable);
            icon.setVisibility(View.INVISIBLE);
            // The start point is read when the flight starts, once the toast is laid out.
            icon.setTag(cashIcon);
            rlCashAnim.addView(icon, new RelativeLayout.LayoutParams(width * scale, height * scale));
        }
    }

    /**
     * Shows the reward toast for toastSeconds, then (for a positive reward) flies the icons
     * prepared by initCashAnim from the toast to the title's cash image, bumps the title balance
     * and refreshes it. The toast hides at the end.
     *
     * @param fromView       where the icons start; null: the toast's cash icon
     * @param toView         where the icons land; null: titleCashImg
     * @param refreshBalance refresh the title balance from AccountManager when the icons land
     */
    public static void showRewardAnimation(Context context, RelativeLayout rlCashAnim, View fromView, ImageView titleCashImg,
                                           View toView, LinearLayout rewardToastRoot, RelativeLayout titleLeftRl,
                                           int toastSeconds, double reward, boolean refreshBalance, TitleViewBinding titleBinding) {
        rewardToastRoot.clearAnimation();
        rewardToastRoot.setVisibility(View.VISIBLE);
        rlCashAnim.setVisibility(View.VISIBLE);
        rewardToastRoot.postDelayed(() -> {
            if (!(reward > 0) || rlCashAnim.getChildCount() == 0) {
                finishReward(rlCashAnim, rewardToastRoot, titleLeftRl, refreshBalance, titleBinding);
                return;
            }
            View target = toView != null ? toView : titleCashImg;
            int[] boxLocation = new int[2];
            rlCashAnim.getLocationOnScreen(boxLocation);
            int[] targetLocation = new int[2];
            target.getLocationOnScreen(targetLocation);

            List<Animator> flights = new ArrayList<>();
            for (int i = 0; i < rlCashAnim.getChildCount(); i++) {
                View icon = rlCashAnim.getChildAt(i);
                View start = fromView != null ? fromView : (View) icon.getTag();
                int[] startLocation = new int[2];
                start.getLocationOnScreen(startLocation);
                float startX = startLocation[0] - boxLocation[0];
                float startY = startLocation[1] - boxLocation[1];
                float endX = targetLocation[0] - boxLocation[0] + (target.getWidth() - icon.getLayoutParams().width) / 2f;
                float endY = targetLocation[1] - boxLocation[1] + (target.getHeight() - icon.getLayoutParams().height) / 2f;
                icon.setX(startX);
                icon.setY(startY);
                icon.setVisibility(View.VISIBLE);

                AnimatorSet one = new AnimatorSet();
                one.playTogether(ObjectAnimator.ofFloat(icon, "x", startX, endX),
                        ObjectAnimator.ofFloat(icon, "y", startY, endY),
                        ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.5f),
                        ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.5f));
                // A burst of several icons leaves one after another.
                one.setStartDelay(i * 80L);
                flights.add(one);
            }
            AnimatorSet flight = new AnimatorSet();
            flight.playTogether(flights);
            flight.setDuration(600);
            flight.setInterpolator(new AccelerateInterpolator());
            flight.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishReward(rlCashAnim, rewardToastRoot, titleLeftRl, refreshBalance, titleBinding);
                }
            });
            flight.start();
        }, toastSeconds * 1000L);
    }

    private static void finishReward(RelativeLayout rlCashAnim, LinearLayout rewardToastRoot, RelativeLayout titleLeftRl,
                                     boolean refreshBalance, TitleViewBinding titleBinding) {
        rlCashAnim.removeAllViews();
        rewardToastRoot.setVisibility(View.INVISIBLE);
        // A short bump of the title balance where the cash landed.
        AnimatorSet bump = new AnimatorSet();
        bump.playTogether(ObjectAnimator.ofFloat(titleLeftRl, "scaleX", 1f, 1.15f, 1f),
                ObjectAnimator.ofFloat(titleLeftRl, "scaleY", 1f, 1.15f, 1f),
                ObjectAnimator.ofFloat(titleBinding.tvCash, "alpha", 0.4f, 1f));
        bump.setDuration(300);
        bump.start();
        if (refreshBalance) {
            // TitleView.refreshCash runs for every account listener and shows the balance the
            // caller stored with setCashBalance.
            AccountManager.getInstance().notifyMoneyChanged();
        }
    }
}
