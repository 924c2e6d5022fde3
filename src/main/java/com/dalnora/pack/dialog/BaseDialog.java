/*
 * Wraps a dialog so that one built with the video flag posts a ControlVideoMessageEvent on the
 * default EventBus: code 2 when it is shown, and code 1 when it is cancelled or dismissed. Touch
 * movement that the base class reports is sent to the event tracker as u_on_touch.
 */
package com.dalnora.pack.dialog;

import android.content.Context;

import com.anti.base.AntiBaseActivity;
import com.anti.base.AntiBaseDialog;

import com.dalnora.pack.message.ControlVideoMessageEvent;
import com.dalnora.pack.analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class BaseDialog extends AntiBaseDialog {
    /**
     * Defaults to false, so the one- and two-argument constructors never post video events.
     */
    private boolean aboutVideo = false;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme, boolean aboutVideo) {
        super(context, theme);
        this.aboutVideo = aboutVideo;
    }

    public BaseDialog(Context context, int theme) {
        this(context, theme, false);
    }

    @Override
    public AntiBaseActivity.MoveCallBack getMoveCallBack() {
        return params -> {
            EventTracker.track("u_on_touch", params);
        };
    }

    @Override
    public void show() {
        try {
            // If super.show() throws, the event is not posted and the exception is swallowed, so a
            // failed show never reports code 2.
            super.show();
            if (aboutVideo){
                EventBus.getDefault().post(new ControlVideoMessageEvent(2));
            }
        } catch (Exception ignore) {
        }

    }

    @Override
    public void cancel() {
        try {
            super.cancel();
            // Cancel and dismiss both post code 1, so either way of closing sends the same video
            // event.
            if (aboutVideo){
                EventBus.getDefault().post(new ControlVideoMessageEvent(1));
            }
        } catch (Exception ignore) {
        }

    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (aboutVideo){
                EventBus.getDefault().post(new ControlVideoMessageEvent(1));
            }
        } catch (Exception ignore) {
        }
    }

}
