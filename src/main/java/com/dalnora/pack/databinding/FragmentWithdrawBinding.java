/*
 * Wraps an inflated fragment_withdraw layout in an object holding typed, final references to its
 * RelativeLayout root and nineteen child views, so callers read them as fields instead of
 * repeating lookups. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order and passes them all to the private constructor. bind can also be called directly on
 * a view tree inflated elsewhere. An instance exists only after every lookup succeeded, so no
 * field is ever null, and the object keeps no other state.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class FragmentWithdrawBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it with its concrete RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same back_iv id, and backTv below the same back_tv id, as
   * IncludeActivityTitleBackBinding.
   */
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final ScrollView bottomScrollView;

  @NonNull
  public final TextView conditionsTv;

  @NonNull
  public final ProgressBar newProgress;

  @NonNull
  public final TextView newSplusTv;

  @NonNull
  public final TextView newTvProgress;

  @NonNull
  public final TextView noticeTv;

  /**
   * This class only holds the reference; it sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerWithdrawTask;

  @NonNull
  public final TextView recyclerWithdrawTv;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final RelativeLayout taskProgressRl;

  @NonNull
  public final TextView tvCashing;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RelativeLayout withdrawBottomRl;

  @NonNull
  public final TextView withdrawMoneyNumsTv;

  @NonNull
  public final TextView withdrawRecord;

  @NonNull
  public final ImageView withdrawSet;

  @NonNull
  public final TextView withdrawTipsTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all
   * nineteen lookups returned non-null views.
   */
  private FragmentWithdrawBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView backTv, @NonNull ScrollView bottomScrollView,
      @NonNull TextView conditionsTv, @NonNull ProgressBar newProgress,
      @NonNull TextView newSplusTv, @NonNull TextView newTvProgress, @NonNull TextView noticeTv,
      @NonNull RecyclerView recyclerWithdrawTask, @NonNull TextView recyclerWithdrawTv,
      @NonNull ProgressBar taskProgress, @NonNull RelativeLayout taskProgressRl,
      @NonNull TextView tvCashing, @NonNull TextView tvProgress,
      @NonNull RelativeLayout withdrawBottomRl, @NonNull TextView withdrawMoneyNumsTv,
      @NonNull TextView withdrawRecord, @NonNull ImageView withdrawSet,
      @NonNull TextView withdrawTipsTitle) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backTv = backTv;
    this.bottomScrollView = bottomScrollView;
    this.conditionsTv = conditionsTv;
    this.newProgress = newProgress;
    this.newSplusTv = newSplusTv;
    this.newTvProgress = newTvProgress;
    this.noticeTv = noticeTv;
    this.recyclerWithdrawTask = recyclerWithdrawTask;
    this.recyclerWithdrawTv = recyclerWithdrawTv;
    this.taskProgress = taskProgress;
    this.taskProgressRl = taskProgressRl;
    this.tvCashing = tvCashing;
    this.tvProgress = tvProgress;
    this.withdrawBottomRl = withdrawBottomRl;
    this.withdrawMoneyNumsTv = withdrawMoneyNumsTv;
    this.withdrawRecord = withdrawRecord;
    this.withdrawSet = withdrawSet;
    this.withdrawTipsTitle = withdrawTipsTitle;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to RelativeLayout, so callers get
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The root's layout_ attributes then have no parent to
   * build LayoutParams from, and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies LayoutParams for the root even if it is not attached.
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the view has already been added to
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout. The cast in the return throws
   * ClassCastException otherwise, but only after every lookup has passed.
   */
  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup; its field name goes into the exception.
    String missingName;
    // Example: if back_iv is found but back_tv is not, missingName has just been set to "backTv"
    // when the break jumps past the return to the throw.
    missingId: {
      missingName = "backIv";
      // findViewById searches rootView and its descendants and returns null when no view in that
      // tree carries the id.
      ImageView backIv = rootView.findViewById(R.id.back_iv);
      if (backIv == null) {
        break missingId;
      }

      missingName = "backTv";
      TextView backTv = rootView.findViewById(R.id.back_tv);
      if (backTv == null) {
        break missingId;
      }

      missingName = "bottomScrollView";
      ScrollView bottomScrollView = rootView.findViewById(R.id.bottom_scroll_view);
      if (bottomScrollView == null) {
        break missingId;
      }

      missingName = "conditionsTv";
      TextView conditionsTv = rootView.findViewById(R.id.conditions_tv);
      if (conditionsTv == null) {
        break missingId;
      }

      missingName = "newProgress";
      ProgressBar newProgress = rootView.findViewById(R.id.new_progress);
      if (newProgress == null) {
        break missingId;
      }

      missingName = "newSplusTv";
      TextView newSplusTv = rootView.findViewById(R.id.new_splus_tv);
      if (newSplusTv == null) {
        break missingId;
      }

      missingName = "newTvProgress";
      TextView newTvProgress = rootView.findViewById(R.id.new_tv_progress);
      if (newTvProgress == null) {
        break missingId;
      }

      missingName = "noticeTv";
      TextView noticeTv = rootView.findViewById(R.id.notice_tv);
      if (noticeTv == null) {
        break missingId;
      }

      missingName = "recyclerWithdrawTask";
      RecyclerView recyclerWithdrawTask = rootView.findViewById(R.id.recycler_withdraw_task);
      if (recyclerWithdrawTask == null) {
        break missingId;
      }

      missingName = "recyclerWithdrawTv";
      TextView recyclerWithdrawTv = rootView.findViewById(R.id.recycler_withdraw_tv);
      if (recyclerWithdrawTv == null) {
        break missingId;
      }

      missingName = "taskProgress";
      ProgressBar taskProgress = rootView.findViewById(R.id.task_progress);
      if (taskProgress == null) {
        break missingId;
      }

      missingName = "taskProgressRl";
      RelativeLayout taskProgressRl = rootView.findViewById(R.id.task_progress_rl);
      if (taskProgressRl == null) {
        break missingId;
      }

      missingName = "tvCashing";
      TextView tvCashing = rootView.findViewById(R.id.tv_cashing);
      if (tvCashing == null) {
        break missingId;
      }

      missingName = "tvProgress";
      TextView tvProgress = rootView.findViewById(R.id.tv_progress);
      if (tvProgress == null) {
        break missingId;
      }

      missingName = "withdrawBottomRl";
      RelativeLayout withdrawBottomRl = rootView.findViewById(R.id.withdraw_bottom_rl);
      if (withdrawBottomRl == null) {
        break missingId;
      }

      missingName = "withdrawMoneyNumsTv";
      TextView withdrawMoneyNumsTv = rootView.findViewById(R.id.withdraw_money_nums_tv);
      if (withdrawMoneyNumsTv == null) {
        break missingId;
      }

      missingName = "withdrawRecord";
      TextView withdrawRecord = rootView.findViewById(R.id.withdraw_record);
      if (withdrawRecord == null) {
        break missingId;
      }

      missingName = "withdrawSet";
      ImageView withdrawSet = rootView.findViewById(R.id.withdraw_set);
      if (withdrawSet == null) {
        break missingId;
      }

      missingName = "withdrawTipsTitle";
      TextView withdrawTipsTitle = rootView.findViewById(R.id.withdraw_tips_title);
      if (withdrawTipsTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen locals are non-null, which is what the @NonNull fields rely
      // on.
      return new FragmentWithdrawBinding((RelativeLayout) rootView, backIv, backTv,
          bottomScrollView, conditionsTv, newProgress, newSplusTv, newTvProgress, noticeTv,
          recyclerWithdrawTask, recyclerWithdrawTv, taskProgress, taskProgressRl, tvCashing,
          tvProgress, withdrawBottomRl, withdrawMoneyNumsTv, withdrawRecord, withdrawSet,
          withdrawTipsTitle);
    }
    // concat appends the field name, not the numeric id, giving for example "Missing required view
    // with ID: tvCashing".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
