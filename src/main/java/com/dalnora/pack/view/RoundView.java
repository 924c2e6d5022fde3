/*
 * A circular countdown view that fills a progress bar over `RemoteConfig.redCountdown` seconds
 * while a video plays. As it fills, it shows a growing share of `AccountManager.rewardAmount`; at
 * the end it asks `GameApi` for a reward and shows a coin toast. It listens to
 * `VideoStateDispatcher`: a play event resumes or restarts the countdown, and pause or destroy
 * events pause it. `progressAnimator` is the key shared state: null means the next resume starts a
 * fresh countdown, non-null means it resumes the existing one, and both reward callbacks set it
 * back to null. On detach the animator is cancelled, the listener is unregistered and `binding` is
 * nulled.
 */
package com.dalnora.pack.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.appbox.baseutils.ClickUtils;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.RoundViewBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.sound.SoundPlayer;
import com.dalnora.pack.utils.GameApi;
import com.dalnora.pack.utils.MoneyFormatUtils;
import com.dalnora.pack.utils.VideoStateDispatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class RoundView extends RelativeLayout implements View.OnClickListener, VideoStateDispatcher.VideoStateListener {

    private ValueAnimator progressAnimator;

    /**
     * Set to false when a countdown starts and true when it finishes; `setAnimationEnd` can also
     * set it from outside.
     */
    private boolean animationEnd = false;

    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");

    /**
     * While true, `resumeProgress` does nothing. It is cleared by `hideDoubleCircle` and by a
     * click on the visible double circle.
     */
    private boolean locked = false;

    private Context context;

    public RoundViewBinding binding;

    Animation scaleAnim;

    /**
     * Held in a field so the same Runnable instance can be passed to `removeCallbacks`.
     */
    private final Runnable hideRunnable = this::hideDoubleCircle;

    /**
     * The reward amount captured when the countdown ended; the click toast uses it for the maximum
     * reward text.
     */
    private double reward;

    public RoundView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private Runnable noticeRunnable;

    private void initView() {
        // Registered here and removed in `onDetachedFromWindow`.
        VideoStateDispatcher.getInstance().addListener(this);
        binding = RoundViewBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(this);

        scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_double_bt);
        // Keeps the view at the animation's final frame instead of snapping back.
        scaleAnim.setFillAfter(true);
        binding.roundMoneyTv.setVisibility(GONE);
        binding.redIcon.setBackgroundResource(R.drawable.re_title_left_icon);
    }

    public void startProgress() {

        // The old animator is cancelled with its listeners removed before a new one is built, so
        // its end cannot trigger a second reward request.
        resetViews();
        cancelProgress();
        animationEnd = false;
        long time = RemoteConfig.redCountdown;
        long millTime = time * 1000L;
        // The animator counts from 0 to 1000 over the countdown; for example, a `redCountdown` of
        // 30 gives 30000 ms. Each value is used both as the per-mille share of the reward and as
        // the progress bar's value.
        progressAnimator = ValueAnimator.ofInt(0, 1000).setDuration(millTime);
        progressAnimator.setInterpolator(new LinearInterpolator());

        progressAnimator.addUpdateListener(this::updateProgress);
        // Listeners are stripped before any cancel, so this end handler runs only when a countdown
        // completes on its own.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                updateMoneyText();
                animationEnd = true;
                requestReward();
            }
        });
        progressAnimator.setRepeatCount(0);

        progressAnimator.setRepeatMode(ValueAnimator.RESTART);
        progressAnimator.start();
    }

    /**
     * For example, with `rewardAmount` 0.5 at progress 500: 0.5 × 500 = 250, and 250 / 1000 =
     * 0.25, shown as "+0.25元". At progress 1, 0.0005 rounds to 0.00, and the floor lifts it to
     * 0.01. A reward below 0.01 leaves the text empty.
     */
    private void updateProgress(ValueAnimator animation) {
        // Update callbacks can still arrive after detach has nulled the binding.
        if(binding == null){
            return;
        }
        int progress = (int) animation.getAnimatedValue();
        if (AccountManager.getInstance().rewardAmount >= 0.01) {
            BigDecimal value = BigDecimal.valueOf(AccountManager.getInstance().rewardAmount ).multiply(BigDecimal.valueOf(progress));

            double dfEnd = value.divide(BigDecimal.valueOf(1000L), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double maxres= Math.max(dfEnd,0.01);
            String endStr = "+" + moneyFormat.format(maxres) + "元";
            binding.roundMoneyTv.setText(endStr);
        } else {
            binding.roundMoneyTv.setText("");
        }

        binding.progressBar.setProgress(progress);
    }


    private void requestReward() {

        GameApi.updateRed(new GameApi.RewardCallback() {

            @Override
            public void onSuccess2(String info) {

                try {
                    // The ended animator is dropped, on success as on failure, so the next
                    // resumeProgress starts a fresh countdown.
                    progressAnimator = null;
                    // Without a "data" object no toast is shown. A parse error is caught, and the
                    // animator reset above has already happened.
                    JSONObject dataObject = new JSONObject(info).optJSONObject("data");
                    if (dataObject != null) {
                        // `optInt` yields 0 when "coin" is absent.
                        int coin = dataObject.optInt("coin");

                        DialogHelper.showCoinToast("+" + coin + "金币");
                        AccountManager.getInstance().notifyMoneyChanged();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {
                progressAnimator = null;
            }
        });
    }

    /**
     * Hides the double circle, restarts the countdown only when both `HomeActivity` flags are
     * true, then unlocks resuming.
     */
    private void hideDoubleCircle() {

        binding.circleDoubleRl.setVisibility(GONE);
        binding.circleDoubleRl.clearAnimation();
        if (HomeActivity.isVideoPlaying && HomeActivity.isAboutCircle) {
            startProgress();
        }
        locked = false;
    }

    /**
     * Chooses the money text size from the formatted reward. For example, 1.5 formats as "1.50" (4
     * characters) and gets size 12, while 12.5 formats as "12.50" (5 characters) and gets size 10.
     * A reward of 0 or less leaves the size unchanged.
     */
    private void resetViews() {
        binding.circleDoubleRl.setVisibility(GONE);
        binding.circleDoubleRl.clearAnimation();
        if (AccountManager.getInstance().rewardAmount > 0) {
            String text = moneyFormat.format(AccountManager.getInstance().rewardAmount);
            if (text.length() > 4) {
                binding.roundMoneyTv.setTextSize(10);
            } else {
                binding.roundMoneyTv.setTextSize(12);
            }
        }

    }

    /**
     * `pause` keeps the current position, so `resume` continues from the same progress.
     */
    public void pauseProgress() {
        if (progressAnimator != null) progressAnimator.pause();
    }

    public void resumeProgress() {
        if (locked) {
            return;
        }
        // A null animator means the countdown never started or the last reward request answered.
        if (progressAnimator == null) {
            startProgress();
        } else {
            progressAnimator.resume();
        }

    }

    /**
     * Listeners are removed before `cancel` because `cancel` would otherwise call `onAnimationEnd`
     * and request a reward. The field is not nulled; `startProgress` overwrites it.
     */
    public void cancelProgress() {
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
    }

    public void setAnimationEnd(boolean animationEnd) {
        this.animationEnd = animationEnd;
    }

    @Override
    public void onVideoPlay() {
        resumeProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // `hideRunnable` is final and set at construction, so it is removed from the view it was
        // posted to.
        if (hideRunnable != null) {
            binding.circleDoubleRl.removeCallbacks(hideRunnable);
        }
        if (noticeRunnable != null) {
            binding.circleNoticeTv2.removeCallbacks(noticeRunnable);
        }
        // A running countdown would end on the null binding below.
        cancelProgress();
        VideoStateDispatcher.getInstance().removeListener(this);
        binding = null;
    }

    @Override
    public void onVideoPause() {
        pauseProgress();
    }

    @Override
    public void onVideoDestroy() {
        pauseProgress();
    }

    @Override
    public void onClick(View v) {

        // Fast clicks are filtered per view id.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        // A click on the visible double circle dismisses it, cancels its pending auto-hide,
        // unlocks resuming and shows the maximum-reward toast.
        if (binding.circleDoubleRl.getVisibility() == VISIBLE) {
            locked = false;
            binding.circleDoubleRl.setVisibility(GONE);
            binding.circleDoubleRl.clearAnimation();
            binding.circleDoubleRl.removeCallbacks(hideRunnable);
            // A reward below 0.01 shows "1元". Otherwise the text is `maxRewardK` × reward; for
            // example, 10 × 0.25 gives 2.5, formatted by MoneyFormatUtils.
            DialogHelper.showToast("看完视频<br><font color = '#FFDA50'>最高可得"
                    + (reward < 0.01 ? "1元" : MoneyFormatUtils.formatMoney(RemoteConfig.maxRewardK * reward) + "元") + "</font>");
            playAd(false, 0);
        } else {
            // With no double circle showing, the repeat-viewing toast appears unless
            // `isAboutCircle` is set.
            if (!HomeActivity.isAboutCircle) {
                DialogHelper.showCenterToast("重复观看视频不累积赚钱呦", 20);
            }
        }
    }

    /**
     * Stores the reward snapshot for the click toast, then shows the full amount, or empty text
     * below 0.01.
     */
    private void updateMoneyText() {
        reward = AccountManager.getInstance().rewardAmount;
        if (AccountManager.getInstance().rewardAmount >= 0.01) {
            String endStr = "+" + moneyFormat.format(AccountManager.getInstance().rewardAmount) + "元";
            binding.roundMoneyTv.setText(endStr);
        } else {
            binding.roundMoneyTv.setText("");
        }
    }


    /**
     * Plays the `ad_before` sound through SoundPlayer.
     */
    private void playAd(boolean hasReward, double reward) {

        SoundPlayer.getInstance().play(context, R.raw.ad_before);

    }
}
