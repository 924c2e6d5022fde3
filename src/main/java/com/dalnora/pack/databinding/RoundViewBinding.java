/*
 * Wraps the round_view layout, a RelativeLayout holding a progress bar, two image views, three
 * text views and two RelativeLayout children, and exposes each as a final field. Both inflate
 * overloads inflate round_view and pass its top view to bind. bind can also be called directly on
 * a view that already exists. Lookups run in the order written and stop at the first missing id,
 * which is then named in a NullPointerException.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class RoundViewBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleDoubleIv;

  @NonNull
  public final RelativeLayout circleDoubleRl;

  @NonNull
  public final TextView circleNoticeTv;

  @NonNull
  public final TextView circleNoticeTv2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final TextView roundMoneyTv;

  @NonNull
  public final RelativeLayout roundViewRl;

  /**
   * Reachable only from bind, after all eight children have been found non-null.
   */
  private RoundViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView circleDoubleIv,
      @NonNull RelativeLayout circleDoubleRl, @NonNull TextView circleNoticeTv,
      @NonNull TextView circleNoticeTv2, @NonNull ProgressBar progressBar,
      @NonNull ImageView redIcon, @NonNull TextView roundMoneyTv,
      @NonNull RelativeLayout roundViewRl) {
    this.rootView = rootView;
    this.circleDoubleIv = circleDoubleIv;
    this.circleDoubleRl = circleDoubleRl;
    this.circleNoticeTv = circleNoticeTv;
    this.circleNoticeTv2 = circleNoticeTv2;
    this.progressBar = progressBar;
    this.redIcon = redIcon;
    this.roundMoneyTv = roundMoneyTv;
    this.roundViewRl = roundViewRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to turn them into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here even when attachToParent is true, because the addView below
    // does the attaching. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.round_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    // Updated before every lookup, so at the throw it names the lookup that broke out.
    String missingName;
    missingId: {
      id = R.id.circle_double_iv;
      missingName = "circleDoubleIv";
      ImageView circleDoubleIv = rootView.findViewById(id);
      if (circleDoubleIv == null) {
        break missingId;
      }

      id = R.id.circle_double_rl;
      missingName = "circleDoubleRl";
      RelativeLayout circleDoubleRl = rootView.findViewById(id);
      if (circleDoubleRl == null) {
        break missingId;
      }

      id = R.id.circle_notice_tv;
      missingName = "circleNoticeTv";
      TextView circleNoticeTv = rootView.findViewById(id);
      if (circleNoticeTv == null) {
        break missingId;
      }

      id = R.id.circle_notice_tv2;
      missingName = "circleNoticeTv2";
      TextView circleNoticeTv2 = rootView.findViewById(id);
      if (circleNoticeTv2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      missingName = "progressBar";
      // If the view under this id is not a ProgressBar, the assignment fails with
      // ClassCastException, not with the missing-view exception.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.red_icon;
      missingName = "redIcon";
      ImageView redIcon = rootView.findViewById(id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.round_money_tv;
      missingName = "roundMoneyTv";
      TextView roundMoneyTv = rootView.findViewById(id);
      if (roundMoneyTv == null) {
        break missingId;
      }

      id = R.id.round_view_rl;
      missingName = "roundViewRl";
      RelativeLayout roundViewRl = rootView.findViewById(id);
      if (roundViewRl == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters. Several share a type, such
      // as circleNoticeTv and circleNoticeTv2, so a swap would still compile and bind the wrong
      // view.
      return new RoundViewBinding((RelativeLayout) rootView, circleDoubleIv, circleDoubleRl,
          circleNoticeTv, circleNoticeTv2, progressBar, redIcon, roundMoneyTv, roundViewRl);
    }
    // If redIcon and roundMoneyTv are both absent, the break happens at redIcon first, so the
    // message ends with redIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
