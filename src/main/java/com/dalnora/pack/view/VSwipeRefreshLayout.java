package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around the vertical video pager. It only takes a drag that is mainly vertical;
 * a sideways drag stays with the page. Paging itself is already left to the pager, because the
 * refresh only starts while the pager cannot scroll up (its first page).
 */
public class VSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sidewaysDrag;

    public VSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                sidewaysDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (sidewaysDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                if (dx > touchSlop && dx > dy) {
                    sidewaysDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sidewaysDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
