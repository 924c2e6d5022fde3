/*
 * View binding for the activity_main layout: bind resolves each required child by id into a final
 * field, and inflate builds the tree before delegating to bind. The three included layouts are
 * each wrapped in their own binding class. Several fields use custom view classes such as
 * BottomNavigationView, NoScrollViewPager, TitleView and TitleReviewView, so the casts in bind tie
 * this class to the view types the layout declares. A missing required view stops bind with a
 * NullPointerException naming it, and no partial binding is returned.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;
import com.dalnora.pack.view.BottomNavigationView;
import com.dalnora.pack.view.NoScrollViewPager;
import com.dalnora.pack.view.TitleReviewView;
import com.dalnora.pack.view.TitleView;

public final class ActivityMainBinding  implements ViewBinding {

    /**
     * The inflated root passed to bind and returned by getRoot; it is separate from the public
     * rootview field, which is looked up by R.id.rootview like any other child.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final View bottomViewBg;

    @NonNull
    public final View divide;

    @NonNull
    public final IncludeBigBarrageBinding includeBigBarrage;

    /**
     * Named after the include_task_reward id but typed as IncludeWithdrawHbSuccessBinding;
     * includeWxAutoCash likewise uses IncludeCashSuccessBinding, because bind wraps each include
     * with the class shown here.
     */
    @NonNull
    public final IncludeWithdrawHbSuccessBinding includeTaskReward;

    @NonNull
    public final IncludeCashSuccessBinding includeWxAutoCash;

    @NonNull
    public final ImageView ivCashAnimation;

    @NonNull
    public final RelativeLayout rlCashAnimation;

    @NonNull
    public final RelativeLayout rlTip;

    @NonNull
    public final RelativeLayout rootview;

    @NonNull
    public final TextView taskPopTv;

    @NonNull
    public final TitleReviewView titleReviewView;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final TextView tvCashAnimation;

    @NonNull
    public final NoScrollViewPager viewPager;

    private ActivityMainBinding(@NonNull RelativeLayout rootView,
        @NonNull BottomNavigationView bottomNavigation, @NonNull View bottomViewBg,
        @NonNull View divide, @NonNull IncludeBigBarrageBinding includeBigBarrage,
        @NonNull IncludeWithdrawHbSuccessBinding includeTaskReward,
        @NonNull IncludeCashSuccessBinding includeWxAutoCash, @NonNull ImageView ivCashAnimation,
        @NonNull RelativeLayout rlCashAnimation, @NonNull RelativeLayout rlTip,
        @NonNull RelativeLayout rootview, @NonNull TextView taskPopTv,
        @NonNull TitleReviewView titleReviewView, @NonNull TitleView titleView,
        @NonNull TextView tvCashAnimation, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.bottomViewBg = bottomViewBg;
        this.divide = divide;
        this.includeBigBarrage = includeBigBarrage;
        this.includeTaskReward = includeTaskReward;
        this.includeWxAutoCash = includeWxAutoCash;
        this.ivCashAnimation = ivCashAnimation;
        this.rlCashAnimation = rlCashAnimation;
        this.rlTip = rlTip;
        this.rootview = rootview;
        this.taskPopTv = taskPopTv;
        this.titleReviewView = titleReviewView;
        this.titleView = titleView;
        this.tvCashAnimation = tvCashAnimation;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Same pattern as the other bindings: parent only supplies layout params during inflation,
        // and the root is added by hand when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        String missingId;
        // missingId is updated before each lookup, so a break out of this labelled block carries
        // the name of the missing view, and the return inside the block is the only way past it
        // without throwing. With both divide and viewPager absent, divide is checked first and the
        // message is "Missing required view with ID: divide".
        missingId: {
            missingId = "bottomNavigation";
            // This cast throws ClassCastException if the view with this id is not a
            // BottomNavigationView; the same holds for the other custom view types below.
            BottomNavigationView bottomNavigation = (BottomNavigationView) rootView.findViewById(R.id.bottom_navigation);
            if (bottomNavigation == null) {
                break missingId;
            }

            missingId = "bottomViewBg";
            View bottomViewBg = rootView.findViewById(R.id.bottom_view_bg);
            if (bottomViewBg == null) {
                break missingId;
            }

            missingId = "divide";
            View divide = rootView.findViewById(R.id.divide);
            if (divide == null) {
                break missingId;
            }

            missingId = "includeBigBarrage";
            // Each include is found as a plain View by its include id and then handed to the
            // matching binding class's bind.
            View includeBigBarrage = rootView.findViewById(R.id.include_big_barrage);
            if (includeBigBarrage == null) {
                break missingId;
            }
            IncludeBigBarrageBinding binding_includeBigBarrage = IncludeBigBarrageBinding
                .bind(includeBigBarrage);

            missingId = "includeTaskReward";
            View includeTaskReward = rootView.findViewById(R.id.include_task_reward);
            if (includeTaskReward == null) {
                break missingId;
            }
            IncludeWithdrawHbSuccessBinding binding_includeTaskReward = IncludeWithdrawHbSuccessBinding
                .bind(includeTaskReward);

            missingId = "includeWxAutoCash";
            View includeWxAutoCash = rootView.findViewById(R.id.include_wx_auto_cash);
            if (includeWxAutoCash == null) {
                break missingId;
            }
            IncludeCashSuccessBinding binding_includeWxAutoCash = IncludeCashSuccessBinding
                .bind(includeWxAutoCash);

            missingId = "ivCashAnimation";
            ImageView ivCashAnimation = (ImageView) rootView.findViewById(R.id.iv_cash_animation);
            if (ivCashAnimation == null) {
                break missingId;
            }

            missingId = "rlCashAnimation";
            RelativeLayout rlCashAnimation = (RelativeLayout) rootView.findViewById(R.id.rl_cash_animation);
            if (rlCashAnimation == null) {
                break missingId;
            }

            missingId = "rlTip";
            RelativeLayout rlTip = (RelativeLayout) rootView.findViewById(R.id.rl_tip);
            if (rlTip == null) {
                break missingId;
            }

            missingId = "rootview";
            RelativeLayout rootview = (RelativeLayout) rootView.findViewById(R.id.rootview);
            if (rootview == null) {
                break missingId;
            }

            missingId = "taskPopTv";
            TextView taskPopTv = (TextView) rootView.findViewById(R.id.task_pop_tv);
            if (taskPopTv == null) {
                break missingId;
            }

            missingId = "titleReviewView";
            TitleReviewView titleReviewView = (TitleReviewView) rootView.findViewById(R.id.title_review_view);
            if (titleReviewView == null) {
                break missingId;
            }

            missingId = "titleView";
            TitleView titleView = (TitleView) rootView.findViewById(R.id.title_view);
            if (titleView == null) {
                break missingId;
            }

            missingId = "tvCashAnimation";
            TextView tvCashAnimation = (TextView) rootView.findViewById(R.id.tv_cash_animation);
            if (tvCashAnimation == null) {
                break missingId;
            }

            missingId = "viewPager";
            NoScrollViewPager viewPager = (NoScrollViewPager) rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // Arguments follow field declaration order, and rootView must be a RelativeLayout for
            // this cast to succeed.
            return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation,
                bottomViewBg, divide, binding_includeBigBarrage, binding_includeTaskReward,
                binding_includeWxAutoCash, ivCashAnimation, rlCashAnimation, rlTip, rootview,
                taskPopTv, titleReviewView, titleView, tvCashAnimation, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
