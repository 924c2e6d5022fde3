/*
 * Binds the title_view layout: a RelativeLayout root and seven children, namely two image views,
 * three RelativeLayouts and two text views. Both inflate overloads inflate the layout and pass its
 * top view to bind. bind resolves the children by id in sequence and throws a NullPointerException
 * naming the first one absent. On success every public field refers to a view inside the bound
 * hierarchy.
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

public final class TitleViewBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cashImg;

  @NonNull
  public final TextView cashTipsTitle;

  @NonNull
  public final RelativeLayout cashView;

  @NonNull
  public final RelativeLayout titleLeftRl;

  @NonNull
  public final RelativeLayout titleTipCashView;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final ImageView tvWithBtn;

  private TitleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cashImg,
      @NonNull TextView cashTipsTitle, @NonNull RelativeLayout cashView,
      @NonNull RelativeLayout titleLeftRl, @NonNull RelativeLayout titleTipCashView,
      @NonNull TextView tvCash, @NonNull ImageView tvWithBtn) {
    this.rootView = rootView;
    this.cashImg = cashImg;
    this.cashTipsTitle = cashTipsTitle;
    this.cashView = cashView;
    this.titleLeftRl = titleLeftRl;
    this.titleTipCashView = titleTipCashView;
    this.tvCash = tvCash;
    this.tvWithBtn = tvWithBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the addView below does it when asked, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    // Reassigned before each findViewById so that the throw reports the right field.
    String missingName;
    missingId: {
      // The order of these lookups decides which name is reported when more than one view is
      // missing.
      id = R.id.cash_img;
      missingName = "cashImg";
      ImageView cashImg = rootView.findViewById(id);
      if (cashImg == null) {
        break missingId;
      }

      id = R.id.cash_tips_title;
      missingName = "cashTipsTitle";
      TextView cashTipsTitle = rootView.findViewById(id);
      if (cashTipsTitle == null) {
        break missingId;
      }

      id = R.id.cash_view;
      missingName = "cashView";
      RelativeLayout cashView = rootView.findViewById(id);
      if (cashView == null) {
        break missingId;
      }

      id = R.id.title_left_rl;
      missingName = "titleLeftRl";
      RelativeLayout titleLeftRl = rootView.findViewById(id);
      if (titleLeftRl == null) {
        break missingId;
      }

      id = R.id.title_tip_cash_view;
      missingName = "titleTipCashView";
      RelativeLayout titleTipCashView = rootView.findViewById(id);
      if (titleTipCashView == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      missingName = "tvCash";
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_with_btn;
      missingName = "tvWithBtn";
      // The element with id tv_with_btn must be an ImageView or a subclass, or this assignment
      // throws ClassCastException.
      ImageView tvWithBtn = rootView.findViewById(id);
      if (tvWithBtn == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout. It runs after the seven
      // lookups, so a wrong root type shows up as ClassCastException only once every child has
      // been found.
      return new TitleViewBinding((RelativeLayout) rootView, cashImg, cashTipsTitle, cashView,
          titleLeftRl, titleTipCashView, tvCash, tvWithBtn);
    }
    // If cash_view and tv_cash are both missing, the break at cashView comes first, so the message
    // ends with cashView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
