/*
 * Binds the inflated center_toast view to its LinearLayout root and the single TextView tvDesc.
 * inflate inflates without attaching, adds the view to the parent only when asked, and hands it to
 * bind.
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
 * Binding for center_toast, the centred toast whose only bound child is tvDesc.
 */
public final class CenterToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  private CenterToastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build its layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.center_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterToastBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.tv_desc;
      missingName = "tvDesc";
      // findViewById searches rootView and its descendants; a null result means tv_desc is absent
      // and sends control to the throw below.
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new CenterToastBinding((LinearLayout) rootView, tvDesc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
