/*
 * Binds an inflated dialog_notice_content_dialog tree to its RelativeLayout root, the exit
 * TextView dialogExist and the notice text tvNotice. inflate creates the tree without attaching
 * and defers to bind. bind resolves both children in order and throws if either is absent.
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
 * Binding for dialog_notice_content_dialog: the notice text and the exit button.
 */
public final class DialogNoticeContentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogExist;

  @NonNull
  public final TextView tvNotice;

  private DialogNoticeContentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogExist, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.dialogExist = dialogExist;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, when requested, happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notice_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeContentDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each lookup first records its ID and field name, so breaking out leaves missingName on the
    // absent view. If dialog_exist is found but tv_notice is not, the message ends in "tvNotice".
    missingId: {
      id = R.id.dialog_exist;
      missingName = "dialogExist";
      TextView dialogExist = rootView.findViewById(id);
      if (dialogExist == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      missingName = "tvNotice";
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new DialogNoticeContentDialogBinding((RelativeLayout) rootView, dialogExist, tvNotice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
