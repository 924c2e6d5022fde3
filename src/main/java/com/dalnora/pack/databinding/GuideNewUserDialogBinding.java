/*
 * Wraps an inflated guide_new_user_dialog layout in typed references to its RelativeLayout root
 * and six child views. Both inflate overloads lead to bind, which looks each child up by id in
 * field order and builds the object only when all six exist, so every field is non-null. Otherwise
 * it throws, naming the first view that was not found.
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

public final class GuideNewUserDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final TextView newUserNameTv;

  @NonNull
  public final ImageView newUserOpenIv;

  @NonNull
  public final ImageView newUserOpenLight;

  @NonNull
  public final RelativeLayout newUserOpenRl;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup returned a
   * view.
   */
  private GuideNewUserDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull RelativeLayout lay, @NonNull TextView newUserNameTv,
      @NonNull ImageView newUserOpenIv, @NonNull ImageView newUserOpenLight,
      @NonNull RelativeLayout newUserOpenRl) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.lay = lay;
    this.newUserNameTv = newUserNameTv;
    this.newUserOpenIv = newUserOpenIv;
    this.newUserOpenLight = newUserOpenLight;
    this.newUserOpenRl = newUserOpenRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNewUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its XML layout_ attributes, and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNewUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.guide_new_user_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root is added before bind, so a bind
      // failure happens after the view is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast in the return throws ClassCastException otherwise,
   * after all six lookups.
   */
  @NonNull
  public static GuideNewUserDialogBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup; its field name goes into the exception.
    String missingName;
    // Example: if iv_photo and lay are found but new_user_name_tv is not, the break leaves
    // missingName at "newUserNameTv".
    missingId: {
      missingName = "ivPhoto";
      ImageView ivPhoto = rootView.findViewById(R.id.iv_photo);
      if (ivPhoto == null) {
        break missingId;
      }

      missingName = "lay";
      RelativeLayout lay = rootView.findViewById(R.id.lay);
      if (lay == null) {
        break missingId;
      }

      missingName = "newUserNameTv";
      TextView newUserNameTv = rootView.findViewById(R.id.new_user_name_tv);
      if (newUserNameTv == null) {
        break missingId;
      }

      missingName = "newUserOpenIv";
      ImageView newUserOpenIv = rootView.findViewById(R.id.new_user_open_iv);
      if (newUserOpenIv == null) {
        break missingId;
      }

      missingName = "newUserOpenLight";
      ImageView newUserOpenLight = rootView.findViewById(R.id.new_user_open_light);
      if (newUserOpenLight == null) {
        break missingId;
      }

      missingName = "newUserOpenRl";
      RelativeLayout newUserOpenRl = rootView.findViewById(R.id.new_user_open_rl);
      if (newUserOpenRl == null) {
        break missingId;
      }

      // All six locals are non-null here, which meets the constructor's @NonNull contract.
      return new GuideNewUserDialogBinding((RelativeLayout) rootView, ivPhoto, lay, newUserNameTv,
          newUserOpenIv, newUserOpenLight, newUserOpenRl);
    }
    // The message carries the field name, for example "Missing required view with ID:
    // newUserOpenRl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
