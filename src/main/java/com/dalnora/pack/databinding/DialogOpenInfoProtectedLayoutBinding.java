/*
 * Binds an inflated dialog_open_info_protected_layout tree to its LinearLayout root and three
 * TextViews: dialogCancel, dialogDescription9 and dialogOk. inflate builds the tree, using the
 * parent for layout params only, attaches it on request, then calls bind. bind checks the children
 * in declaration order and either returns a complete binding or throws, naming the first one it
 * could not find.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * Binding for dialog_open_info_protected_layout: the agreement text and the agree and
 * disagree buttons.
 */
public final class DialogOpenInfoProtectedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogDescription9;

  @NonNull
  public final TextView dialogOk;

  private DialogOpenInfoProtectedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogDescription9,
      @NonNull TextView dialogOk) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogDescription9 = dialogDescription9;
    this.dialogOk = dialogOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenInfoProtectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenInfoProtectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind run on the bare tree. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_open_info_protected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenInfoProtectedLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Lookups run dialog_cancel, dialog_description9, then dialog_ok. If both the first and last
    // are absent, the message names only "dialogCancel", since the first failure breaks out.
    missingId: {
      id = R.id.dialog_cancel;
      missingName = "dialogCancel";
      TextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_description9;
      missingName = "dialogDescription9";
      TextView dialogDescription9 = rootView.findViewById(id);
      if (dialogDescription9 == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      missingName = "dialogOk";
      TextView dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogOpenInfoProtectedLayoutBinding((LinearLayout) rootView, dialogCancel,
          dialogDescription9, dialogOk);
    }
    // Reached only through a break from the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
