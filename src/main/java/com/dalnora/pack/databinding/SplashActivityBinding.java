/*
 * Binds the splash_activity layout, a RelativeLayout root holding ten looked-up children: five
 * image views, four RelativeLayouts and one text view. inflate creates the hierarchy and delegates
 * to bind, and bind can also wrap a hierarchy that was inflated elsewhere. Each child is found
 * once by id. The holder is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first field that was not found.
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

public final class SplashActivityBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot. The public rootView field below is a separate lookup by
   * the id root_view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView centerIv;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final RelativeLayout haveIdRl;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout noHaveIdRl;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvUserRules;

  @NonNull
  public final ImageView wxFriendsIv;

  @NonNull
  public final ImageView wxLoginIv;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private SplashActivityBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout bottomRl,
      @NonNull ImageView centerIv, @NonNull ImageView checkBox, @NonNull RelativeLayout haveIdRl,
      @NonNull ImageView logo, @NonNull RelativeLayout noHaveIdRl,
      @NonNull RelativeLayout rootView, @NonNull TextView tvUserRules,
      @NonNull ImageView wxFriendsIv, @NonNull ImageView wxLoginIv) {
    this.root = root;
    this.bottomRl = bottomRl;
    this.centerIv = centerIv;
    this.checkBox = checkBox;
    this.haveIdRl = haveIdRl;
    this.logo = logo;
    this.noHaveIdRl = noHaveIdRl;
    this.rootView = rootView;
    this.tvUserRules = tvUserRules;
    this.wxFriendsIv = wxFriendsIv;
    this.wxLoginIv = wxLoginIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the addView below. The inflater itself never attaches, so the
    // root is added to the parent at most once.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    String missingName;
    // A lookup that returns null breaks to the throw after this block. The return at the end runs
    // only when all ten lookups found a view.
    missingId: {
      id = R.id.bottom_rl;
      missingName = "bottomRl";
      RelativeLayout bottomRl = rootView.findViewById(id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.center_iv;
      missingName = "centerIv";
      ImageView centerIv = rootView.findViewById(id);
      if (centerIv == null) {
        break missingId;
      }

      id = R.id.check_box;
      missingName = "checkBox";
      // The element with id check_box must be an ImageView or a subclass, or this assignment
      // throws ClassCastException.
      ImageView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.have_id_rl;
      missingName = "haveIdRl";
      RelativeLayout haveIdRl = rootView.findViewById(id);
      if (haveIdRl == null) {
        break missingId;
      }

      id = R.id.logo;
      missingName = "logo";
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.no_have_id_rl;
      missingName = "noHaveIdRl";
      RelativeLayout noHaveIdRl = rootView.findViewById(id);
      if (noHaveIdRl == null) {
        break missingId;
      }

      id = R.id.root_view;
      missingName = "rootView";
      // The local is named rootView4 because rootView is the parameter. Its value becomes the
      // rootView field, while the parameter becomes root.
      RelativeLayout rootView4 = rootView.findViewById(id);
      if (rootView4 == null) {
        break missingId;
      }

      id = R.id.tv_user_rules;
      missingName = "tvUserRules";
      TextView tvUserRules = rootView.findViewById(id);
      if (tvUserRules == null) {
        break missingId;
      }

      id = R.id.wx_friends_iv;
      missingName = "wxFriendsIv";
      ImageView wxFriendsIv = rootView.findViewById(id);
      if (wxFriendsIv == null) {
        break missingId;
      }

      id = R.id.wx_login_iv;
      missingName = "wxLoginIv";
      ImageView wxLoginIv = rootView.findViewById(id);
      if (wxLoginIv == null) {
        break missingId;
      }

      // The cast requires the view passed to bind, normally splash_activity's top element, to be a
      // RelativeLayout.
      return new SplashActivityBinding((RelativeLayout) rootView, bottomRl, centerIv, checkBox,
          haveIdRl, logo, noHaveIdRl, rootView4, tvUserRules, wxFriendsIv, wxLoginIv);
    }
    // If wxLoginIv is the only missing view, nine lookups succeed and the message ends in
    // wxLoginIv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
