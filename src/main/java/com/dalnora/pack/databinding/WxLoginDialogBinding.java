/*
 * Holds typed references to the three views of the wx_login_dialog layout under its RelativeLayout
 * root. A caller gets an instance from inflate, which inflates the layout and hands the root to
 * bind, or calls bind on a view it already inflated. bind looks up each view by id and throws if
 * any one is absent, so a returned binding has no null fields.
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

/**
 * Binding for wx_login_dialog: the agreement checkbox, the WeChat login button and the
 * agreement links.
 */
public final class WxLoginDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView ibWxLoginBtn;

  @NonNull
  public final TextView tvUserRules;

  private WxLoginDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkBox,
      @NonNull TextView ibWxLoginBtn, @NonNull TextView tvUserRules) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ibWxLoginBtn = ibWxLoginBtn;
    this.tvUserRules = tvUserRules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that parent only supplies layout params; the add
    // happens below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wx_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each failed lookup breaks out of this labeled block to the throw, with id and missingName
    // still naming the view that was not found; if tv_user_rules is absent, for example, the
    // message ends in "tvUserRules".
    missingId: {
      id = R.id.check_box;
      missingName = "checkBox";
      ImageView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ib_wx_login_btn;
      missingName = "ibWxLoginBtn";
      TextView ibWxLoginBtn = rootView.findViewById(id);
      if (ibWxLoginBtn == null) {
        break missingId;
      }

      id = R.id.tv_user_rules;
      missingName = "tvUserRules";
      TextView tvUserRules = rootView.findViewById(id);
      if (tvUserRules == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new WxLoginDialogBinding((RelativeLayout) rootView, checkBox, ibWxLoginBtn,
          tvUserRules);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
