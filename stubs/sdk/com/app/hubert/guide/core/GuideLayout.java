/*
 * Stand-in for the NewbieGuide library's GuideLayout: the full-screen overlay of one guide page.
 * It dims the screen except over the highlighted views, takes every touch, runs a highlight's
 * click listener when its area is tapped, and otherwise dismisses the page if it is cancelable
 * everywhere.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

class GuideLayout extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xb2000000;

    private final GuidePage page;
    private final Controller controller;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
    }

    /** The highlighted view's bounds in this layout's coordinates. */
    private Rect highlightRect(GuidePage.HighLight highLight) {
        int[] target = new int[2];
        int[] self = new int[2];
        highLight.view.getLocationInWindow(target);
        getLocationInWindow(self);
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        return new Rect(left, top, left + highLight.view.getWidth(), top + highLight.view.getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        for (GuidePage.HighLight highLight : page.getHighLights()) {
            Rect rect = highlightRect(highLight);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(rect);
            } else {
                canvas.clipRect(rect, Region.Op.DIFFERENCE);
            }
        }
        canvas.drawColor(BACKGROUND_COLOR);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (GuidePage.HighLight highLight : page.getHighLights()) {
                if (highlightRect(highLight).contains((int) event.getX(), (int) event.getY())) {
                    if (highLight.options != null && highLight.options.onClickListener != null) {
                        highLight.options.onClickListener.onClick(highLight.view);
                    }
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                controller.showNextOrRemove();
            }
        }
        return true;
    }
}
