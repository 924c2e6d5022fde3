/*
 * Runs a timed red-packet rain screen. On creation it keeps the screen on, registers with
 * EventBus, starts background sound and posts a report to the server. Once the rain layout has
 * been laid out, it starts the rain and a 15500 ms countdown, and the screen closes when the
 * countdown ends. Lifecycle pause and resume freeze both the rain and the countdown, then restart
 * them from the time left; a reward event (code 6) shows a cash toast and later resumes them. Back
 * presses are ignored, finish always reports RESULT_OK, and onDestroy resets the rain, releases
 * sound and unregisters from EventBus.
 */
package com.dalnora.pack

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.appbox.retrofithttp.exception.ApiException
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.databinding.ActivityHbRainBinding
import com.dalnora.pack.message.LottieRedMessageEvent
import com.dalnora.pack.sound.SoundPlayer
import com.dalnora.pack.utils.MoneyFormatUtils
import com.dalnora.pack.utils.RedPacketRain
import com.dalnora.pack.utils.TimeFormatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HbRainActivity : AppBaseActivity() {
    private lateinit var binding: ActivityHbRainBinding
    private lateinit var mContext: Context
    /**
     * Skips the resume logic in the first onResume, because the rain and countdown are first
     * started from initViews instead.
     */
    private var isFirstLoad = true
    private var scaleAnim: Animation? = null

    private var answerTimer: CountDownTimer? = null
    /**
     * Wall-clock start and total length of the running countdown; pause() uses both to work out
     * remainingMillis, and a start of zero means no countdown is being measured.
     */
    private var startTimerTime= 0L
    private var timerTotalMillis= 0L
    /**
     * Time left when paused; resume() restarts only while this is above zero, so a pause taken
     * after the countdown has run out leaves a negative value and the rain stays stopped.
     */
    private var remainingMillis= 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        mContext = this
        binding = ActivityHbRainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        initViews()
        SoundPlayer.getInstance().play(mContext, R.raw.hb_rain_bg)

        noticeServices()
    }

    //上报红包雨
    private fun noticeServices() {
        RetrofitHttpManager.post("https://api.app.example/game/close_rain_cash")
            .execute(object : SimpleCallBack<Any?>() {
                override fun onSuccess(value: Any?) {
                    handleResponse(value as String?)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                }

                private fun handleResponse(value: String?) {
                    super.onSuccess(value)
                }
            })
    }

    private fun initViews() {
        // Posting to hbRl delays the start until the view has been laid out, and rain and
        // countdown begin in the same step.
        binding.hbRl.post({
            RedPacketRain.startRain(mContext, binding.hbRl,binding.hbRainBottom,binding.videoTitleMoneyLl)
            startTimer(15500)
        })

        binding.closeIv.setOnClickListener {
            finish()
        }

        // Loaded once here and reused by hbAddAnimation, which does nothing while this is still
        // null.
        scaleAnim = AnimationUtils.loadAnimation(mContext,R.anim.scale_coin)
    }


    private fun startTimer(millisTotal:Long) {
        startTimerTime = System.currentTimeMillis()
        timerTotalMillis = millisTotal
        // Cancelling any earlier timer keeps only one countdown running, since resume() calls this
        // again.
        answerTimer?.cancel()
        answerTimer = object : CountDownTimer(millisTotal, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: 15500 ms left gives 15, and 9999 gives 9.
                val second = millisUntilFinished/1000
                binding.timerTv.text = TimeFormatUtils.formatDuration(second) + "秒后结束"
            }

            override fun onFinish() {
                cancelAnswerTime()
                finish()
            }
        }.start()
    }

    private fun cancelAnswerTime() {
        answerTimer?.cancel()
        answerTimer = null
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, HbRainActivity::class.java)
            activity.startActivityForResult(intent, 9000)
        }
    }

    override fun onBackPressed() {
        // 红包雨进行中不响应返回键
    }

    override fun onDestroy() {
        super.onDestroy()
        RedPacketRain.reset()
        SoundPlayer.getInstance().release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Saves the remaining time in milliseconds. For example, 15500 started and
     * paused after 4200 ms leaves 11300. Zeroing startTimerTime stops a second pause from
     * recomputing against a stale start.
     */
    fun pause() {
        RedPacketRain.pauseRain()
        if (startTimerTime>0L){
            val elapsed = System.currentTimeMillis()-startTimerTime
            remainingMillis = timerTotalMillis - elapsed
        }
        startTimerTime= 0L
        cancelAnswerTime()
    }

    fun pauseBg() {
        SoundPlayer.getInstance().pause()
    }

    fun resumeBg() {
        SoundPlayer.getInstance().resume()
    }

    fun resume() {
        // A zero or negative remaining time (nothing paused, or the time ran out) means there is
        // nothing to restart.
        if (remainingMillis>0L){
            RedPacketRain.resumeRain()
            startTimer(remainingMillis)
        }
    }

    override fun finish() {
        // Every close path, including the countdown end and the close button, goes through here,
        // so the caller always receives RESULT_OK with the launching intent.
        setResult(Activity.RESULT_OK,intent)
        super.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LottieRedMessageEvent) {
        when (event.messageCode) {
            // Code 6 shows the reward toast. Rain and sound resume 1500 ms after the toast
            // animation ends, if the screen is still in front.
            6 -> {
                SoundPlayer.getEffectInstance().playEffect(mContext, R.raw.home_normal_reward)

                binding.rewardCashToast.root.visibility = View.VISIBLE
                binding.rewardCashToast.rewardCashToastTitle.text = "红包奖励"
                binding.rewardCashToast.tvToastCash.text = "+" + MoneyFormatUtils.formatMoneyWithUnit(RedPacketRain.showAdCash, true)

                RedPacketRain.showAdCash = 0.0

                val animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_alpha_redview)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        Handler().postDelayed({
                            binding.rewardCashToast.root.visibility = View.INVISIBLE
                            // If the screen left the foreground during the delay, resuming is left
                            // to onResume.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                resume()
                                resumeBg()
                            }
                        }, 1500)

                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                binding.rewardCashToast.root.startAnimation(animation)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pause()
        pauseBg()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstLoad){
            // While RedPacketRain reports a dialog open, the rain and countdown stay paused and
            // only the sound resumes.
            if (!RedPacketRain.dialogShowing){
                resume()
            }
            resumeBg()
        }
        isFirstLoad = false
    }

    fun hbAddAnimation() {
        scaleAnim?.let {
            binding.videoTitleMoneyLl.startAnimation(it)
            binding.videoTitleMoneyTv.text = MoneyFormatUtils.formatMoneyWithUnit(RedPacketRain.cashTotal,false)
        }
    }

    override fun getPageId(): String {
        return "p_hb_rain"
    }

}
