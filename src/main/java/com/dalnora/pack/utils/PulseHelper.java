package com.dalnora.pack.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A repeating "pulse" (grow and shrink) for guide icons such as the hand guide.
 */
public class PulseHelper {

    private static final long PULSE_DURATION = 500L;

    /**
     * @param view           the icon to pulse
     * @param keepVisibility false shows the view; true pulses it without touching its visibility
     *                       (a view left GONE stays hidden)
     */
    public static void startPulse(View view, boolean keepVisibility) {
        if (!keepVisibility) {
            view.setVisibility(View.VISIBLE);
        }
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(PULSE_DURATION);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        view.clearAnimation();
        view.startAnimation(pulse);
    }

    /**
     * Stops the pulse and hides the view.
     */
    public static void stopPulse(View view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
