/*
 * Binds an inflated dialog_show_left_and_right_btn tree to its LinearLayout root, four TextViews
 * (btnLeft, btnRight, contentText and desc) and the ImageView icon. inflate builds the tree, using
 * the parent only for layout params, attaches it when asked, then passes it to bind. bind resolves
 * all five children in a fixed order and returns a binding only if every one is found; otherwise
 * it throws, naming the first absent one.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * Binding for dialog_show_left_and_right_btn: icon, content, description and the two
 * buttons.
 */
public final class DialogShowLeftAndRightBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  private DialogShowLeftAndRightBtnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull TextView contentText,
      @NonNull TextView desc, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentText = contentText;
    this.desc = desc;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowLeftAndRightBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowLeftAndRightBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_show_left_and_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowLeftAndRightBtnBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // id and missingName are updated before each findViewById, so after a break missingName holds
    // the absent view's field name. For example, if only icon is absent, the four TextViews are
    // found first and the message ends in "icon".
    missingId: {
      id = R.id.btn_left;
      missingName = "btnLeft";
      TextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      missingName = "btnRight";
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.content_text;
      missingName = "contentText";
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.desc;
      missingName = "desc";
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      missingName = "icon";
      // The lookup is typed by assignment, so a view with ID icon that is not an ImageView throws
      // ClassCastException here.
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new DialogShowLeftAndRightBtnBinding((LinearLayout) rootView, btnLeft, btnRight,
          contentText, desc, icon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
