/*
 * A frame layout that shows a "no network" panel over its other children and hides it again on
 * request. Each constructor inflates `layout_no_net_white` as a ViewStub and adds it as a child.
 * The first call to `set404Visiable(true)` inflates that stub into the real panel, caches its
 * child views and wires the back and retry controls to caller-supplied listeners.
 * `setMarginTopDimen` and `setbackVisiable` do nothing until that first inflation has happened.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.R;

public class NoNetWitheFrameLayout extends FrameLayout {

    private View noNetView;
    private ViewStub stubView;
    private RefreshListener refreshListener;
    private TextView btnTry;
    private TextView loadErrorTv;
    private ImageView backImage;
    private LinearLayout emptyLayout;

    private Context context;

    public NoNetWitheFrameLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NoNetWitheFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NoNetWitheFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        Logger.d("bobge","NoNetFrameLayout init");
        // The inflated root is cast to ViewStub, so the layout's root element must be a ViewStub.
        // With no parent passed here, `addView` gives it this frame's default layout params.
        stubView = (ViewStub) LayoutInflater.from(context).inflate(R.layout.layout_no_net_white, null, false);
        addView(stubView);
    }

    /**
     * This method does nothing before the panel is inflated. It replaces the params of
     * `emptyLayout` with RelativeLayout params, so that view's parent must be a RelativeLayout.
     * For example, a height of 48 gives a 48 px top margin, with the view centered horizontally.
     */
    public void setMarginTopDimen(int height) {
        if (emptyLayout == null) return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, height, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyLayout.setLayoutParams(layoutParams);
    }

    public void set404Visiable(boolean visiable) {
        if (visiable) {
            // The panel is inflated only once. `ViewStub.inflate` swaps the stub out of this
            // frame, and a second call on the detached stub would throw, so the null check is
            // required.
            if (noNetView == null) {
                noNetView = stubView.inflate();
                emptyLayout = noNetView.findViewById(R.id.layout_net_empty);
                btnTry = noNetView.findViewById(R.id.btn_try);
                loadErrorTv = noNetView.findViewById(R.id.tv_load_error);
                backImage = noNetView.findViewById(R.id.net_error_back);

                // The listener fields are read at click time, so listeners set after the panel is
                // inflated still receive clicks.
                backImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (backListener != null) {
                            backListener.onBack();
                        }
                    }
                });
                btnTry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) refreshListener.onRefresh();
                    }
                });
            }
            noNetView.setVisibility(VISIBLE);
            // The panel is moved to the end of the child order, so it draws over any content added
            // to this frame later.
            bringChildToFront(noNetView);

        } else {
            // Before the first show there is no panel, so hiding does nothing.
            if (noNetView != null && noNetView.getVisibility() != GONE) {
                noNetView.setVisibility(GONE);
            }
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * This method does nothing before the panel is inflated, and the choice is not stored, so call
     * it after `set404Visiable(true)`.
     */
    public void setbackVisiable(boolean isShow) {
        if (backImage == null) return;
        if (isShow) {
            backImage.setVisibility(VISIBLE);
        } else {
            backImage.setVisibility(GONE);
        }
    }

    private BackListener backListener;

    public void setbackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBack();
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
