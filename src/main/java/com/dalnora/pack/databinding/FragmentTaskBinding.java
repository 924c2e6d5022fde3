/*
 * Binds the fragment_task layout's five required children to final fields, one of them held as a
 * nested RewardCashToastBinding built from an included view rather than as the view itself. Both
 * inflate overloads create the tree and pass its root to bind. Bind looks the children up in a
 * fixed order, throws naming the first one absent, and otherwise calls the private constructor.
 * The root must be a RelativeLayout, which getRoot returns unchanged.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerTask;

  /**
   * Holds the nested binding, so the included layout's children are reached through it rather than
   * through this class's own fields.
   */
  @NonNull
  public final RewardCashToastBinding rewardCashToast;

  @NonNull
  public final RelativeLayout rlCashAnim;

  @NonNull
  public final RelativeLayout rlRecyclerView;

  @NonNull
  public final ImageView settingBackInclude;

  private FragmentTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerTask, @NonNull RewardCashToastBinding rewardCashToast,
      @NonNull RelativeLayout rlCashAnim, @NonNull RelativeLayout rlRecyclerView,
      @NonNull ImageView settingBackInclude) {
    this.rootView = rootView;
    this.recyclerTask = recyclerTask;
    this.rewardCashToast = rewardCashToast;
    this.rlCashAnim = rlCashAnim;
    this.rlRecyclerView = rlRecyclerView;
    this.settingBackInclude = settingBackInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params while attaching stays with the
    // check below; a true flag with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.recycler_task;
      missingId = "recyclerTask";
      RecyclerView recyclerTask = rootView.findViewById(id);
      if (recyclerTask == null) {
        break missingId;
      }

      id = R.id.reward_cash_toast;
      missingId = "rewardCashToast";
      View rewardCashToast = rootView.findViewById(id);
      if (rewardCashToast == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before the last three lookups, so it
      // still runs when one of those later views is missing and the whole bind then throws.
      RewardCashToastBinding binding_rewardCashToast = RewardCashToastBinding.bind(rewardCashToast);

      id = R.id.rl_cash_anim;
      missingId = "rlCashAnim";
      RelativeLayout rlCashAnim = rootView.findViewById(id);
      if (rlCashAnim == null) {
        break missingId;
      }

      id = R.id.rl_recycler_view;
      missingId = "rlRecyclerView";
      RelativeLayout rlRecyclerView = rootView.findViewById(id);
      if (rlRecyclerView == null) {
        break missingId;
      }

      id = R.id.setting_back_include;
      missingId = "settingBackInclude";
      ImageView settingBackInclude = rootView.findViewById(id);
      if (settingBackInclude == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout throws ClassCastException
      // only after every child lookup has passed.
      return new FragmentTaskBinding((RelativeLayout) rootView, recyclerTask,
          binding_rewardCashToast, rlCashAnim, rlRecyclerView, settingBackInclude);
    }
    // Reports the field name from the last assignment, e.g. rlRecyclerView when rl_recycler_view
    // is the first view absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
