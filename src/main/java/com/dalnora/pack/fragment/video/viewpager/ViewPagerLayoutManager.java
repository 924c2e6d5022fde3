package com.dalnora.pack.fragment.video.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that turns its RecyclerView into a pager: a PagerSnapHelper snaps to one
 * page at a time, and page events go to an {@link OnViewPagerListener}.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    /**
     * The last scroll step: positive when moving toward the next page.
     */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The first page is laid out alone; only a page joining another one is
                    // coming in by a drag.
                    if (onViewPagerListener != null && getChildCount() > 1) {
                        onViewPagerListener.onPageStart(drift >= 0, getPosition(view));
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onPageRelease();
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (recyclerView != view) {
            recyclerView = view;
            snapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(childAttachListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null || onViewPagerListener == null) {
            return;
        }
        int position = getPosition(snapView);
        onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
