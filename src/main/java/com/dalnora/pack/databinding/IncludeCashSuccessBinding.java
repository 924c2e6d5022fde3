/*
 * Wraps an inflated include_cash_success layout in typed references to its RelativeLayout root and
 * seven child views. Both inflate overloads end in bind, which looks the children up in field
 * order and builds the object only when all seven exist, so no field is null. Six of the ids match
 * those IncludeWithdrawHbSuccessBinding requires; this binding also requires wx_auto_cash_top_rl.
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

public final class IncludeCashSuccessBinding implements ViewBinding {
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

  /**
   * iv_photo is also looked up by GuideNewUserDialogBinding.
   */
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout wxAutoCashCenterLl;

  /**
   * This is the only view this binding requires that IncludeWithdrawHbSuccessBinding does not.
   */
  @NonNull
  public final RelativeLayout wxAutoCashTopRl;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after all seven
   * lookups returned views.
   */
  private IncludeCashSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout autoCashAllRl, @NonNull ImageView closeIv,
      @NonNull ImageView continueIv, @NonNull TextView gradeSuccessMoney,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout wxAutoCashCenterLl,
      @NonNull RelativeLayout wxAutoCashTopRl) {
    this.rootView = rootView;
    this.autoCashAllRl = autoCashAllRl;
    this.closeIv = closeIv;
    this.continueIv = continueIv;
    this.gradeSuccessMoney = gradeSuccessMoney;
    this.ivPhoto = ivPhoto;
    this.wxAutoCashCenterLl = wxAutoCashCenterLl;
    this.wxAutoCashTopRl = wxAutoCashTopRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCashSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent LayoutParams, and the
    // caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCashSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.include_cash_success, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root is added before bind, so if bind
      // throws, the view has already been added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast in the return throws ClassCastException otherwise,
   * after all lookups.
   */
  @NonNull
  public static IncludeCashSuccessBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup; its field name goes into the exception.
    String missingName;
    // Example: if the first four views are found but iv_photo is not, the break leaves missingName
    // at "ivPhoto".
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

      // This is the last lookup. A tree holding only the six ids shared with
      // IncludeWithdrawHbSuccessBinding fails here with "wxAutoCashTopRl".
      missingName = "wxAutoCashTopRl";
      RelativeLayout wxAutoCashTopRl = rootView.findViewById(R.id.wx_auto_cash_top_rl);
      if (wxAutoCashTopRl == null) {
        break missingId;
      }

      // All seven locals are non-null here, as the @NonNull fields require.
      return new IncludeCashSuccessBinding((RelativeLayout) rootView, autoCashAllRl, closeIv,
          continueIv, gradeSuccessMoney, ivPhoto, wxAutoCashCenterLl, wxAutoCashTopRl);
    }
    // The message names the field, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
