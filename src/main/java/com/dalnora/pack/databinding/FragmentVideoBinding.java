/*
 * Binds the fragment_video layout's twenty-seven required children to final fields: twenty-six
 * views of framework, library and app types, plus a nested RewardCashToastBinding wrapping an
 * included view. Both inflate overloads inflate that layout and hand the root to bind. Bind
 * searches for each child by resource ID in the same alphabetical order as the fields and throws
 * with the field name of the first one absent. Only a full set of lookups reaches the private
 * constructor, so every field of a built instance is non-null, and the root must be a
 * RelativeLayout, which getRoot returns unchanged.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnora.pack.R;
import com.dalnora.pack.view.BarrageView;
import com.dalnora.pack.view.NoNetFrameLayout;
import com.dalnora.pack.view.VSwipeRefreshLayout;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout answerCashRl;

  @NonNull
  public final TextView answerCashTv;

  @NonNull
  public final BarrageView barrageView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final ImageView fbVideoIv;

  @NonNull
  public final TextView fbVideoTv;

  @NonNull
  public final ImageView gradeTaskIv;

  @NonNull
  public final ImageView hbRainBo;

  @NonNull
  public final ImageView hbRainIv;

  @NonNull
  public final ProgressBar hbRainProgress;

  @NonNull
  public final TextView hbRainProgressTv;

  @NonNull
  public final RelativeLayout hbRainRl;

  @NonNull
  public final ImageView imgGuideItem;

  @NonNull
  public final LottieAnimationView lottieScrollGuide;

  @NonNull
  public final NoNetFrameLayout networkErrorLayout;

  @NonNull
  public final TextView progressTv;

  /**
   * Holds the binding for the included layout, not the included view, so its children are reached
   * through that object.
   */
  @NonNull
  public final RewardCashToastBinding rewardCashToast;

  @NonNull
  public final RelativeLayout rlAnswerVideo;

  @NonNull
  public final RelativeLayout rlAnswerVideoRight;

  @NonNull
  public final TextView rlAnswerVideoTime;

  @NonNull
  public final RelativeLayout rlCashAnim;

  @NonNull
  public final RelativeLayout rlGoldAnim;

  @NonNull
  public final RelativeLayout scrollGuideView;

  @NonNull
  public final VSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final RecyclerView videoRecyclerview;

  /**
   * Many neighbouring parameters share a type, such as the runs of RelativeLayout and ImageView
   * arguments, so swapping two in a call still compiles and assigns views to the wrong fields; the
   * order here must match the argument order in bind.
   */
  private FragmentVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout answerCashRl, @NonNull TextView answerCashTv,
      @NonNull BarrageView barrageView, @NonNull View centerLine, @NonNull ImageView checkboxIcon,
      @NonNull ImageView fbVideoIv, @NonNull TextView fbVideoTv, @NonNull ImageView gradeTaskIv,
      @NonNull ImageView hbRainBo, @NonNull ImageView hbRainIv, @NonNull ProgressBar hbRainProgress,
      @NonNull TextView hbRainProgressTv, @NonNull RelativeLayout hbRainRl,
      @NonNull ImageView imgGuideItem, @NonNull LottieAnimationView lottieScrollGuide,
      @NonNull NoNetFrameLayout networkErrorLayout, @NonNull TextView progressTv,
      @NonNull RewardCashToastBinding rewardCashToast, @NonNull RelativeLayout rlAnswerVideo,
      @NonNull RelativeLayout rlAnswerVideoRight, @NonNull TextView rlAnswerVideoTime,
      @NonNull RelativeLayout rlCashAnim, @NonNull RelativeLayout rlGoldAnim,
      @NonNull RelativeLayout scrollGuideView, @NonNull VSwipeRefreshLayout swipeRefresh,
      @NonNull ProgressBar taskProgress, @NonNull RecyclerView videoRecyclerview) {
    this.rootView = rootView;
    this.answerCashRl = answerCashRl;
    this.answerCashTv = answerCashTv;
    this.barrageView = barrageView;
    this.centerLine = centerLine;
    this.checkboxIcon = checkboxIcon;
    this.fbVideoIv = fbVideoIv;
    this.fbVideoTv = fbVideoTv;
    this.gradeTaskIv = gradeTaskIv;
    this.hbRainBo = hbRainBo;
    this.hbRainIv = hbRainIv;
    this.hbRainProgress = hbRainProgress;
    this.hbRainProgressTv = hbRainProgressTv;
    this.hbRainRl = hbRainRl;
    this.imgGuideItem = imgGuideItem;
    this.lottieScrollGuide = lottieScrollGuide;
    this.networkErrorLayout = networkErrorLayout;
    this.progressTv = progressTv;
    this.rewardCashToast = rewardCashToast;
    this.rlAnswerVideo = rlAnswerVideo;
    this.rlAnswerVideoRight = rlAnswerVideoRight;
    this.rlAnswerVideoTime = rlAnswerVideoTime;
    this.rlCashAnim = rlCashAnim;
    this.rlGoldAnim = rlGoldAnim;
    this.scrollGuideView = scrollGuideView;
    this.swipeRefresh = swipeRefresh;
    this.taskProgress = taskProgress;
    this.videoRecyclerview = videoRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and without parent-derived
    // layout params, ready for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create layout params; attaching is done by the next
    // step and only when asked.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView, and a later bind
    // failure leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root holding these IDs, including one inflated elsewhere; each findViewById
   * searches the root and all its descendants.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String missingId;
    // A break from any check exits this labeled block past the return, arriving at the throw with
    // missingId set to the name of the failed lookup.
    missingId: {
      // When several views are absent only the first in this order is reported; for example, with
      // both barrage_view and task_progress missing the message ends in barrageView and the
      // twenty-four lookups after it never run.
      id = R.id.answer_cash_rl;
      missingId = "answerCashRl";
      RelativeLayout answerCashRl = rootView.findViewById(id);
      if (answerCashRl == null) {
        break missingId;
      }

      id = R.id.answer_cash_tv;
      missingId = "answerCashTv";
      TextView answerCashTv = rootView.findViewById(id);
      if (answerCashTv == null) {
        break missingId;
      }

      id = R.id.barrage_view;
      missingId = "barrageView";
      // findViewById casts its result to the declared type, so a view with this ID but a different
      // class throws ClassCastException here instead of reaching the null check; the same holds
      // for each lookup declared narrower than View.
      BarrageView barrageView = rootView.findViewById(id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.center_line;
      missingId = "centerLine";
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.checkbox_icon;
      missingId = "checkboxIcon";
      ImageView checkboxIcon = rootView.findViewById(id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.fb_video_iv;
      missingId = "fbVideoIv";
      ImageView fbVideoIv = rootView.findViewById(id);
      if (fbVideoIv == null) {
        break missingId;
      }

      id = R.id.fb_video_tv;
      missingId = "fbVideoTv";
      TextView fbVideoTv = rootView.findViewById(id);
      if (fbVideoTv == null) {
        break missingId;
      }

      id = R.id.grade_task_iv;
      missingId = "gradeTaskIv";
      ImageView gradeTaskIv = rootView.findViewById(id);
      if (gradeTaskIv == null) {
        break missingId;
      }

      id = R.id.hb_rain_bo;
      missingId = "hbRainBo";
      ImageView hbRainBo = rootView.findViewById(id);
      if (hbRainBo == null) {
        break missingId;
      }

      id = R.id.hb_rain_iv;
      missingId = "hbRainIv";
      ImageView hbRainIv = rootView.findViewById(id);
      if (hbRainIv == null) {
        break missingId;
      }

      id = R.id.hb_rain_progress;
      missingId = "hbRainProgress";
      ProgressBar hbRainProgress = rootView.findViewById(id);
      if (hbRainProgress == null) {
        break missingId;
      }

      id = R.id.hb_rain_progress_tv;
      missingId = "hbRainProgressTv";
      TextView hbRainProgressTv = rootView.findViewById(id);
      if (hbRainProgressTv == null) {
        break missingId;
      }

      id = R.id.hb_rain_rl;
      missingId = "hbRainRl";
      RelativeLayout hbRainRl = rootView.findViewById(id);
      if (hbRainRl == null) {
        break missingId;
      }

      id = R.id.img_guide_item;
      missingId = "imgGuideItem";
      ImageView imgGuideItem = rootView.findViewById(id);
      if (imgGuideItem == null) {
        break missingId;
      }

      id = R.id.lottie_scroll_guide;
      missingId = "lottieScrollGuide";
      LottieAnimationView lottieScrollGuide = rootView.findViewById(id);
      if (lottieScrollGuide == null) {
        break missingId;
      }

      id = R.id.network_error_layout;
      missingId = "networkErrorLayout";
      NoNetFrameLayout networkErrorLayout = rootView.findViewById(id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      missingId = "progressTv";
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.reward_cash_toast;
      missingId = "rewardCashToast";
      // Only the included root is looked up here, as a plain View, so its class is not checked
      // before it is passed whole to RewardCashToastBinding.bind.
      View rewardCashToast = rootView.findViewById(id);
      if (rewardCashToast == null) {
        break missingId;
      }
      // The nested bind runs before the nine remaining lookups, so it executes even when one of
      // those later views is missing and the outer bind then throws.
      RewardCashToastBinding binding_rewardCashToast = RewardCashToastBinding.bind(rewardCashToast);

      id = R.id.rl_answer_video;
      missingId = "rlAnswerVideo";
      RelativeLayout rlAnswerVideo = rootView.findViewById(id);
      if (rlAnswerVideo == null) {
        break missingId;
      }

      id = R.id.rl_answer_video_right;
      missingId = "rlAnswerVideoRight";
      RelativeLayout rlAnswerVideoRight = rootView.findViewById(id);
      if (rlAnswerVideoRight == null) {
        break missingId;
      }

      id = R.id.rl_answer_video_time;
      missingId = "rlAnswerVideoTime";
      TextView rlAnswerVideoTime = rootView.findViewById(id);
      if (rlAnswerVideoTime == null) {
        break missingId;
      }

      id = R.id.rl_cash_anim;
      missingId = "rlCashAnim";
      RelativeLayout rlCashAnim = rootView.findViewById(id);
      if (rlCashAnim == null) {
        break missingId;
      }

      id = R.id.rl_gold_anim;
      missingId = "rlGoldAnim";
      RelativeLayout rlGoldAnim = rootView.findViewById(id);
      if (rlGoldAnim == null) {
        break missingId;
      }

      id = R.id.scroll_guide_view;
      missingId = "scrollGuideView";
      RelativeLayout scrollGuideView = rootView.findViewById(id);
      if (scrollGuideView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      missingId = "swipeRefresh";
      VSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.task_progress;
      missingId = "taskProgress";
      ProgressBar taskProgress = rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      // Last lookup; reaching the line after it means all twenty-seven checks passed.
      id = R.id.video_recyclerview;
      missingId = "videoRecyclerview";
      RecyclerView videoRecyclerview = rootView.findViewById(id);
      if (videoRecyclerview == null) {
        break missingId;
      }

      // Arguments follow the field order, with the nested binding rather than the raw included
      // view in the rewardCashToast slot; the root cast throws ClassCastException if it is not a
      // RelativeLayout.
      return new FragmentVideoBinding((RelativeLayout) rootView, answerCashRl, answerCashTv,
          barrageView, centerLine, checkboxIcon, fbVideoIv, fbVideoTv, gradeTaskIv, hbRainBo,
          hbRainIv, hbRainProgress, hbRainProgressTv, hbRainRl, imgGuideItem, lottieScrollGuide,
          networkErrorLayout, progressTv, binding_rewardCashToast, rlAnswerVideo, rlAnswerVideoRight,
          rlAnswerVideoTime, rlCashAnim, rlGoldAnim, scrollGuideView, swipeRefresh, taskProgress,
          videoRecyclerview);
    }
    // The message carries the field name rather than the resource name, e.g. hbRainProgressTv for
    // a missing hb_rain_progress_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
