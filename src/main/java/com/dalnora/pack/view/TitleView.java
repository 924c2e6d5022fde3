/*
 * A title bar that shows the user's cash balance and an optional HTML tip taken from
 * AccountManager's public info. `refreshCash` runs when the view is built and on AccountManager
 * account-info and money callbacks. Tapping the balance area or the tip logs an event and posts a
 * PersonRefreshMessageEvent. It then either opens the login dialog or posts a MessageEvent with
 * code 2 and "key_my_page". On detach the view unregisters and nulls `binding`, which
 * `refreshCash` and `onClick` check first.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.R;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.TitleViewBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.ConfigFlagUtils;
import com.dalnora.pack.utils.MoneyFormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TitleView extends RelativeLayout implements View.OnClickListener, AccountManager.AccountListener {


    /**
     * Time of the last title click in milliseconds, written by `onClick`.
     */
    private long lastClickTime = 0L;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private long refreshInterval = 5 * 60 * 1000L;

    private Context context;

    private Animation tipAnimation;

    public TitleViewBinding binding;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        refreshCash();
        AccountManager.getInstance().addListener(this);
        // Hidden when reviewing is 1, shown otherwise. This is decided only once, at construction.
        if (RemoteConfig.reviewing == 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

    }

    private void initViews() {
        binding = TitleViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.titleLeftRl.setOnClickListener(this);
        binding.titleTipCashView.setOnClickListener(this);
        tipAnimation = AnimationUtils.loadAnimation(context, R.anim.poo_animation);
        // Keeps the view at the animation's final frame after it ends.
        tipAnimation.setFillAfter(true);

    }

    /**
     * When the novice flag is 1, the balance shows zero and the tip's visibility is left as it
     * was. Otherwise the real balance is shown, and the tip is shown only when public info has a
     * non-empty "balance_pop".
     */
    public void refreshCash() {

        if (binding == null) {
            return;
        }

        if (AccountManager.getInstance().getNoviceFlag() == 1) {
            binding.tvCash.setText(MoneyFormatUtils.formatMoneyWithUnit(0.0, true));
        } else {
            binding.tvCash.setText(MoneyFormatUtils.formatMoneyWithUnit(AccountManager.getInstance().getCashBalance(), true));
            JSONObject publicInfo = AccountManager.getInstance().getPublicInfo();
            if (publicInfo != null) {
                String balance_pop = publicInfo.optString("balance_pop", "");
                if (!TextUtils.isEmpty(balance_pop)) {
                    binding.titleTipCashView.setVisibility(VISIBLE);
                    // `balance_pop` is rendered as HTML markup, not plain text.
                    binding.cashTipsTitle.setText(Html.fromHtml(balance_pop));
                } else {
                    binding.titleTipCashView.setVisibility(GONE);
                }
            } else {
                binding.titleTipCashView.setVisibility(GONE);
            }
        }

        // This check runs last, so a set config flag hides the tip whatever was decided above.
        if (ConfigFlagUtils.isConfigFlagSet()) {
            binding.titleTipCashView.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (binding == null) {
            return;
        }

        int viewId = v.getId();
        // The balance area and the tip share one handler and act the same way.
        if (viewId == R.id.title_left_rl || viewId == R.id.title_tip_cash_view) {
            EventTracker.trackEvent("b_click_title_with_cash", null);
            lastClickTime = System.currentTimeMillis();

            EventBus.getDefault().post(new PersonRefreshMessageEvent());

            // Logged-out users get the login dialog; logged-in users are sent to the "key_my_page"
            // page through the event bus.
            if (!AccountManager.getInstance().isUserLogin()) {
                DialogHelper.showWxLoginDialog(context, true);
            } else {
                EventBus.getDefault().post(new MessageEvent(2, "key_my_page"));
            }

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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d("TitleView", "onDetachedFromWindow");
        // Pairs with registration in the constructor; the nulled binding makes later callbacks
        // return early.
        AccountManager.getInstance().removeListener(this);
        binding = null;
    }

    @Override
    public void updatePublicMsg() {

    }
}
