/*
 * A frame layout that lazily shows a no-network error view over its content and forwards taps on
 * its retry button to a listener. Each constructor adds a ViewStub inflated from layout_no_net.
 * set404Visiable(true) inflates that stub on first use, shows the result and brings it to the
 * front; set404Visiable(false) hides it if it was ever inflated.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.R;

public class NoNetFrameLayout extends FrameLayout{

    private Context context;
    private ViewStub stubView;
    private View errorView;
    private RetryListener retryListener;
    private boolean is404Shown;

    public NoNetFrameLayout(Context context) {
        super(context);
        this.context = context;
        initStub();
    }

    public NoNetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initStub();
    }

    public NoNetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStub();
    }

    private void initStub() {
        Logger.debug("bobge","NoNetFrameLayout init");
        if(stubView == null){
            // The stub is inflated without a parent and then added as a child; ViewStub.inflate
            // later needs that parent to put the error view in its place.
            stubView = (ViewStub) LayoutInflater.from(context).inflate(R.layout.layout_no_net,null,false);
            addView(stubView);
        }

    }

    public void set404Visiable(boolean visible) {
        if (visible) {
            is404Shown = true;
            if(errorView == null){
                // A ViewStub can inflate only once, so the result is cached and reused by later
                // calls.
                errorView = stubView.inflate();
                errorView.findViewById(R.id.btn_try).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set, a tap on the retry button does nothing.
                        if(retryListener != null){
                            retryListener.retryRefresh();
                        }
                    }
                });
            }
            errorView.setVisibility(View.VISIBLE);
            // Brought to the front so the error view covers any content added after the stub.
            this.bringChildToFront(errorView);
        } else {
            // Hiding before the first show is a no-op.
            if (errorView == null) {
                return;
            }
            if (errorView.getVisibility() != View.GONE) {
                errorView.setVisibility(View.GONE);
                if (is404Shown) {
                    is404Shown = false;
                }
            }
        }
    }

    public void setRefreshListener(RetryListener listener){
        this.retryListener = listener;
    }

    public interface RetryListener{
        void retryRefresh();
    }

}
