/*
 * View binding for the activity_hb_rain layout: inflate builds the view tree, and bind looks up
 * each required child by id and keeps it in a final field, so callers avoid repeated findViewById
 * calls. The reward_cash_toast include is wrapped in its own RewardCashToastBinding. If a required
 * view is missing, bind throws a NullPointerException naming the first missing field, and no
 * binding is created.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ActivityHbRainBinding  implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageView hbRainBottom;

    @NonNull
    public final ImageView hbRainIv;

    @NonNull
    public final RelativeLayout hbRl;

    @NonNull
    public final RewardCashToastBinding rewardCashToast;

    @NonNull
    public final TextView timerTv;

    @NonNull
    public final LinearLayout videoTitleMoneyLl;

    @NonNull
    public final TextView videoTitleMoneyTv;

    private ActivityHbRainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
        @NonNull ImageView hbRainBottom, @NonNull ImageView hbRainIv, @NonNull RelativeLayout hbRl,
        @NonNull RewardCashToastBinding rewardCashToast, @NonNull TextView timerTv,
        @NonNull LinearLayout videoTitleMoneyLl, @NonNull TextView videoTitleMoneyTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.hbRainBottom = hbRainBottom;
        this.hbRainIv = hbRainIv;
        this.hbRl = hbRl;
        this.rewardCashToast = rewardCashToast;
        this.timerTv = timerTv;
        this.videoTitleMoneyLl = videoTitleMoneyLl;
        this.videoTitleMoneyTv = videoTitleMoneyTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHbRainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHbRainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards lets the parent supply
        // layout params while inflate still returns the new root; attachToParent true requires a
        // non-null parent, since parent.addView is then called on it.
        View root = inflater.inflate(R.layout.activity_hb_rain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHbRainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        String missingId;
        // Each lookup first stores its field name in missingId, so a break leaves the block
        // carrying the name of the view not found. A full pass returns from inside the block, so
        // the throw below runs only after a break. Checks go in field order: with both closeIv and
        // timerTv absent, the message names "closeIv".
        missingId: {
            missingId = "closeIv";
            ImageView closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
            if (closeIv == null) {
                break missingId;
            }

            missingId = "hbRainBottom";
            ImageView hbRainBottom = (ImageView) rootView.findViewById(R.id.hb_rain_bottom);
            if (hbRainBottom == null) {
                break missingId;
            }

            missingId = "hbRainIv";
            ImageView hbRainIv = (ImageView) rootView.findViewById(R.id.hb_rain_iv);
            if (hbRainIv == null) {
                break missingId;
            }

            missingId = "hbRl";
            RelativeLayout hbRl = (RelativeLayout) rootView.findViewById(R.id.hb_rl);
            if (hbRl == null) {
                break missingId;
            }

            missingId = "rewardCashToast";
            // Kept as a plain View and handed to RewardCashToastBinding.bind, so the include's own
            // children are mapped by that class.
            View rewardCashToast = rootView.findViewById(R.id.reward_cash_toast);
            if (rewardCashToast == null) {
                break missingId;
            }
            RewardCashToastBinding binding_rewardCashToast = RewardCashToastBinding
                .bind(rewardCashToast);

            missingId = "timerTv";
            TextView timerTv = (TextView) rootView.findViewById(R.id.timer_tv);
            if (timerTv == null) {
                break missingId;
            }

            missingId = "videoTitleMoneyLl";
            LinearLayout videoTitleMoneyLl = (LinearLayout) rootView.findViewById(R.id.video_title_money_ll);
            if (videoTitleMoneyLl == null) {
                break missingId;
            }

            missingId = "videoTitleMoneyTv";
            TextView videoTitleMoneyTv = (TextView) rootView.findViewById(R.id.video_title_money_tv);
            if (videoTitleMoneyTv == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout, so the layout's root must be one; any other root
            // type throws ClassCastException here.
            return new ActivityHbRainBinding((RelativeLayout) rootView, closeIv, hbRainBottom,
                hbRainIv, hbRl, binding_rewardCashToast, timerTv, videoTitleMoneyLl,
                videoTitleMoneyTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
