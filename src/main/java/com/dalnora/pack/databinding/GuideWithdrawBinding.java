/*
 * Wraps an inflated guide_withdraw layout in typed references to its RelativeLayout root and its
 * single ImageView. With only one lookup, bind checks it directly instead of walking a labelled
 * block, and throws if it is absent.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class GuideWithdrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  /**
   * Private, so bind is the only way to create an instance, and it does so only once ivGuide is
   * non-null.
   */
  private GuideWithdrawBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGuide) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_withdraw, parent, false);
    if (attachToParent) {
      // This runs before bind, so a bind failure leaves the root added to the parent. It also
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWithdrawBinding bind(@NonNull View rootView) {
    ImageView ivGuide = rootView.findViewById(R.id.iv_guide);
    if (ivGuide == null) {
      // The name is fixed, giving "Missing required view with ID: ivGuide".
      throw new NullPointerException("Missing required view with ID: ".concat("ivGuide"));
    }

    // rootView must be a RelativeLayout, or this cast throws ClassCastException.
    return new GuideWithdrawBinding((RelativeLayout) rootView, ivGuide);
  }
}
