/*
 * Wraps an inflated include_withdraw_hb_success layout in typed references to its RelativeLayout
 * root and six child views. Both inflate overloads lead to bind, which looks each child up by id
 * in field order and builds the object only when all six exist, so every field is non-null. Its
 * ids are the first six that IncludeCashSuccessBinding requires, without wx_auto_cash_top_rl, so
 * its bind succeeds on any RelativeLayout tree holding those six.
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

public final class IncludeWithdrawHbSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout autoCashAllRl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView continueIv;

  @NonNull
  public final TextView gradeSuccessMoney;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout wxAutoCashCenterLl;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded.
   */
  private IncludeWithdrawHbSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout autoCashAllRl, @NonNull ImageView closeIv,
      @NonNull ImageView continueIv, @NonNull TextView gradeSuccessMoney,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout wxAutoCashCenterLl) {
    this.rootView = rootView;
    this.autoCashAllRl = autoCashAllRl;
    this.closeIv = closeIv;
    this.continueIv = continueIv;
    this.gradeSuccessMoney = gradeSuccessMoney;
    this.ivPhoto = ivPhoto;
    this.wxAutoCashCenterLl = wxAutoCashCenterLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWithdrawHbSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent LayoutParams and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWithdrawHbSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.include_withdraw_hb_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. It runs before bind, so a bind failure leaves the root already
      // added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast in the return throws ClassCastException otherwise.
   */
  @NonNull
  public static IncludeWithdrawHbSuccessBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup; its field name goes into the exception.
    String missingName;
    // Example: if auto_cash_all_rl is found but close_iv is not, the break leaves missingName at
    // "closeIv".
    missingId: {
      missingName = "autoCashAllRl";
      RelativeLayout autoCashAllRl = rootView.findViewById(R.id.auto_cash_all_rl);
      if (autoCashAllRl == null) {
        break missingId;
      }

      missingName = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingName = "continueIv";
      ImageView continueIv = rootView.findViewById(R.id.continue_iv);
      if (continueIv == null) {
        break missingId;
      }

      missingName = "gradeSuccessMoney";
      TextView gradeSuccessMoney = rootView.findViewById(R.id.grade_success_money);
      if (gradeSuccessMoney == null) {
        break missingId;
      }

      missingName = "ivPhoto";
      ImageView ivPhoto = rootView.findViewById(R.id.iv_photo);
      if (ivPhoto == null) {
        break missingId;
      }

      missingName = "wxAutoCashCenterLl";
      LinearLayout wxAutoCashCenterLl = rootView.findViewById(R.id.wx_auto_cash_center_ll);
      if (wxAutoCashCenterLl == null) {
        break missingId;
      }

      // Reached only with all six locals non-null, which meets the constructor's contract.
      return new IncludeWithdrawHbSuccessBinding((RelativeLayout) rootView, autoCashAllRl, closeIv,
          continueIv, gradeSuccessMoney, ivPhoto, wxAutoCashCenterLl);
    }
    // The message carries the field name, for example "Missing required view with ID:
    // wxAutoCashCenterLl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
