/*
 * A title bar view inflated from `title_review_view` that starts hidden. It registers with
 * AccountManager when built, calls `refreshCash` on account-info and money updates, and
 * unregisters when detached.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnora.pack.R;
import com.dalnora.pack.login.AccountManager;

public class TitleReviewView extends RelativeLayout implements AccountManager.AccountListener {

    public TextView cashTv;
    private Context context;

    public TitleReviewView(Context context) {
        // Delegates to the two-argument constructor, so initialization and listener registration
        // happen in one place.
        this(context, null);
    }

    public TitleReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        refreshCash();
        AccountManager.getInstance().addListener(this);
        // Hidden after construction; nothing in this class makes it visible.
        setVisibility(GONE);
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.title_review_view, this);
        cashTv = findViewById(R.id.tv_cash);
    }

    public void refreshCash() {
        if (cashTv != null) {
            AccountManager.getInstance();
        }
    }


    @Override
    public void updateAccountInfo() {
        refreshCash();
    }

    @Override
    public void accountStateChange() {

    }

    @Override
    public void updateMoney() {
        refreshCash();
    }

    /**
     * Pairs with the `addListener` call in the constructor, so a detached view stops receiving
     * account callbacks.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public void updatePublicMsg() {

    }
}
