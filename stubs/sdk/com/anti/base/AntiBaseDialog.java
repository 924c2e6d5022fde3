/*
 * Stand-in for the anti-fraud SDK's AntiBaseDialog: a Dialog that follows the touch gestures made
 * on it and hands each finished track to getMoveCallBack() (none by default).
 */
package com.anti.base;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import java.util.Map;

import fingerprint.sdk.core.BlackBoxProvider;

public class AntiBaseDialog extends Dialog {

    public AntiBaseDialog(Context context) {
        super(context);
    }

    public AntiBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Where this dialog's touch tracks go; null means they are not followed. */
    public AntiBaseActivity.MoveCallBack getMoveCallBack() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final AntiBaseActivity.MoveCallBack moveCallBack = getMoveCallBack();
        if (moveCallBack != null) {
            BlackBoxProvider.trackMove(ev, new BlackBoxProvider.Callback() {
                @Override
                public void onResult(Map<String, String> map) {
                    moveCallBack.onMove(map);
                }
            });
        }
        return super.dispatchTouchEvent(ev);
    }
}
