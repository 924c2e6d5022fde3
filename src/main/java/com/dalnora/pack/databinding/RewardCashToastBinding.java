/*
 * Wraps the reward_cash_toast layout, whose top element is a LinearLayout, and gives typed access
 * to its icon and two text views. Inflating goes through bind, which finds the three children by
 * id in order and throws on the first missing one, so a returned holder always has every field
 * set.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class RewardCashToastBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final TextView rewardCashToastTitle;

  @NonNull
  public final TextView tvToastCash;

  private RewardCashToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCashIcon,
      @NonNull TextView rewardCashToastTitle, @NonNull TextView tvToastCash) {
    this.rootView = rootView;
    this.ivCashIcon = ivCashIcon;
    this.rewardCashToastTitle = rewardCashToastTitle;
    this.tvToastCash = tvToastCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardCashToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardCashToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from the parent.
    // Attaching, when asked, is a separate addView call that needs parent non-null.
    View root = inflater.inflate(R.layout.reward_cash_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCashToastBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    String missingName;
    // If only tvToastCash is missing, the first two lookups pass, missingName becomes tvToastCash
    // and the break lands on the throw.
    missingId: {
      id = R.id.iv_cash_icon;
      missingName = "ivCashIcon";
      ImageView ivCashIcon = rootView.findViewById(id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.reward_cash_toast_title;
      missingName = "rewardCashToastTitle";
      TextView rewardCashToastTitle = rootView.findViewById(id);
      if (rewardCashToastTitle == null) {
        break missingId;
      }

      id = R.id.tv_toast_cash;
      missingName = "tvToastCash";
      TextView tvToastCash = rootView.findViewById(id);
      if (tvToastCash == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind gets a view that is not a LinearLayout.
      return new RewardCashToastBinding((LinearLayout) rootView, ivCashIcon, rewardCashToastTitle,
          tvToastCash);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
