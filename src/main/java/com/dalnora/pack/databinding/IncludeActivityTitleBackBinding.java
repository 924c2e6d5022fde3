/*
 * Wraps an inflated include_activity_title_back layout, whose root is a FrameLayout, together with
 * its back_iv ImageView and back_tv TextView. Both inflate overloads end in bind, which requires
 * both children before building the object, so both fields are non-null. FragmentWithdrawBinding
 * looks up the same two ids.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class IncludeActivityTitleBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView backTv;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private IncludeActivityTitleBackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView backTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backTv = backTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActivityTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent LayoutParams, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeActivityTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.include_activity_title_back, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. It runs before bind, so a bind failure leaves the root already
      // added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeActivityTitleBackBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup; its field name goes into the exception.
    String missingName;
    // Example: with back_iv present and back_tv absent, the break leaves missingName at "backTv",
    // and the throw below reports it.
    missingId: {
      missingName = "backIv";
      ImageView backIv = rootView.findViewById(R.id.back_iv);
      if (backIv == null) {
        break missingId;
      }

      missingName = "backTv";
      TextView backTv = rootView.findViewById(R.id.back_tv);
      if (backTv == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. Passing a RelativeLayout root, even one holding both ids,
      // throws ClassCastException here.
      return new IncludeActivityTitleBackBinding((FrameLayout) rootView, backIv, backTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
