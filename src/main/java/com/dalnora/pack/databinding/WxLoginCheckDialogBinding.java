/*
 * Binds an inflated wx_login_check_dialog tree to its RelativeLayout root and three TextViews: the
 * buttons layCancel and layOk and the line tvTitle. inflate builds the tree without attaching,
 * adds it to the parent only on request, then calls bind. bind resolves the children in order and
 * throws on the first one not found.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * Binding for wx_login_check_dialog: the agreement line and the cancel and confirm
 * buttons.
 */
public final class WxLoginCheckDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView layCancel;

  @NonNull
  public final TextView layOk;

  @NonNull
  public final TextView tvTitle;

  private WxLoginCheckDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView layCancel,
      @NonNull TextView layOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layCancel = layCancel;
    this.layOk = layOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxLoginCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxLoginCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params from it. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.wx_login_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxLoginCheckDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The labeled block lets each failed lookup break to a single throw. Because missingName is
    // set just before each lookup, finding lay_cancel and lay_ok but not tv_title yields a message
    // ending in "tvTitle".
    missingId: {
      id = R.id.lay_cancel;
      missingName = "layCancel";
      TextView layCancel = rootView.findViewById(id);
      if (layCancel == null) {
        break missingId;
      }

      id = R.id.lay_ok;
      missingName = "layOk";
      TextView layOk = rootView.findViewById(id);
      if (layOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new WxLoginCheckDialogBinding((RelativeLayout) rootView, layCancel, layOk, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
