/*
 * A JzvdStd video player with its own layout, control visibility and poster handling. It forwards
 * player states to VideoStateDispatcher: playing and preparing report started, pause reports
 * stopped with 0, and error reports destroyed. That is how listeners such as the countdown view
 * learn to run or pause. A tap on the video surface toggles pause and resume when a network is
 * connected. A buffering-end info with extra 1 posts a MessageEvent with code 6. On a non-wifi
 * network a custom toast is shown instead of a dialog.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.appbox.baseutils.AppContext;
import com.appbox.baseutils.Logger;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.R;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.VideoStateDispatcher;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayer extends JzvdStd {

    public VideoPlayer(Context context) {
        super(context);
    }

    /**
     * Static, so the value is shared by every player instance.
     */
    public static boolean showWifiTip = true;
    /**
     * Static across players. It is set true when the non-wifi toast is shown, which blocks further
     * toasts while it stays true.
     */
    public static boolean wifiTipShowing = false;
    public LinearLayout startLayout;
    /**
     * The last buffer percent reported to `setBufferProgress`.
     */
    public int bufferProgress = 0;


    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // poster image display type
        JzvdStd.setVideoImageDisplayType(VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        // If a view id is missing, the resulting exception is caught and logged, and the surface
        // gets no click handler.
        try {
            View surfaceContainer = findViewById(R.id.surface_container);
            startLayout = findViewById(R.id.start_layout);
            surfaceContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored with no network connection.
                    if (!NetworkUtils.isNetworkConnected(getContext())) return;
                    // `isPlaying` also shows `startLayout` while playing and hides it in the
                    // normal state.
                    if (isPlaying()) {
                        Jzvd.goOnPlayOnPause();
                        findViewById(R.id.start_other).setVisibility(VISIBLE);
                    } else {
                        Jzvd.goOnPlayOnResume();
                        findViewById(R.id.start_other).setVisibility(GONE);
                    }
                }
            });
        } catch (Exception e) {
            Logger.d("JZVD", "init error:" + e.getMessage());
        }

    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);

        // Only buffering-end with extra 1 is forwarded; the string passed is "1".
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && extra == 1) {
            Logger.d("MEDIAPLAYER_ONCOMPLETION", "onInfo what - " + what + " extra - " + extra);
            EventBus.getDefault().post(new MessageEvent(6, "" + extra));
        }

        Logger.d("JZVD", "onInfo what - " + what + " extra - " + extra);

    }

    @Override
    public void startVideo() {
        try {
            Logger.d("bobge", "startVideo isPlay() " + isPlaying());
            // An exception from the library's start is logged and reported as a "u_player_error"
            // event with its message, instead of propagating.
            super.startVideo();
        }catch (Exception e){
            Logger.e("JZVD", "startVideo error:" + e.getMessage());
            HashMap<String,String> data = new HashMap<>();
            data.put("what","startVideo");
            data.put("extra",e.getMessage());
            EventTracker.trackEvent("u_player_error",data);
        }
    }


    /**
     * A state check with a side effect: it also toggles `startLayout`; other states leave that
     * layout unchanged.
     */
    private boolean isPlaying() {
        Logger.d("bobge", "currentState:" + state);
        if (state == STATE_PLAYING) {
            startLayout.setVisibility(VISIBLE);
            return true;
        } else if (state == STATE_NORMAL) {
            startLayout.setVisibility(GONE);
        }

        return false;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Logger.e("JZVD", "SmallVideoPlayer Error:" + what + " extra:" + extra);
    }

    @Override
    public void showWifiDialog() {
        try {
            // On wifi, or once the library's `WIFI_TIP_DIALOG_SHOWED` flag is set, nothing is
            // shown.
            if (JZUtils.isWifiConnected(getContext()) || WIFI_TIP_DIALOG_SHOWED) {
            } else {
                if (wifiTipShowing) {
                    return;
                }
                wifiTipShowing = true;
                // The toast is built with the application context, while its view is inflated with
                // the current context.
                Toast toast = new Toast(BaseApplication.getAppContext());
                View view = LayoutInflater.from(AppContext.getInstance().getCurrentContext()).inflate(R.layout.video_net_tips, null);
                TextView tv = view.findViewById(R.id.tv_desc);
                tv.setText("当前非wifi环境，请注意流量消耗");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Logger.d("JZVD", "showWifiDialog error:" + e.getMessage());
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        // These run after the library sets visibilities, so the bottom progress bar is always
        // shown, the loading spinner always hidden, and the start button kept invisible but still
        // taking up space.
        bottomProgressBar.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(GONE);
        startButton.setVisibility(INVISIBLE);
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        // The poster stays over the surface while preparing, until `setBufferProgress` reports
        // more than 2 percent.
        posterImageView.setVisibility(VISIBLE);
    }


    @Override
    public void setBufferProgress(int percent) {
        super.setBufferProgress(percent);
        bufferProgress = percent;
        // For example, 3 percent hides the poster, while 2 percent keeps it.
        if (percent > 2) {
            if (posterImageView.getVisibility() == View.VISIBLE) {
                posterImageView.setVisibility(GONE);
            }
        }
    }


    @Override
    public void updateStartImage() {
        // The replay text is hidden in every state. The start button is hidden when playing or
        // completed and invisible on error; in other states only its image is set.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        VideoStateDispatcher.getInstance().notifyVideoStarted();
    }


    @Override
    public void onStateError() {
        super.onStateError();
        // An error is reported as destroyed, which the countdown view handles as a pause.
        VideoStateDispatcher.getInstance().notifyVideoDestroyed();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        VideoStateDispatcher.getInstance().notifyVideoStopped(0);
    }


    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Preparing also counts as started, so listeners resume before playback actually begins.
        VideoStateDispatcher.getInstance().notifyVideoStarted();
    }


    @Override
    public int getLayoutId() {
        return R.layout.jz_play_video_layout;
    }
}
