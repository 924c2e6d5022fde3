/*
 * Binds the withdraw_task_item layout, a LinearLayout root with eight children found by id: three
 * image views, four text views and a progress bar. inflate builds the hierarchy and passes its top
 * view to bind. bind checks the ids one after another and returns a holder only when every view
 * was found; otherwise it throws naming the first missing field. The holder stores references only
 * and sets no content on the views.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class WithdrawTaskItemBinding implements ViewBinding {
  /**
   * Set to the view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hbIv;

  @NonNull
  public final ImageView ibLock;

  @NonNull
  public final TextView ibTaskBtn;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final TextView levelContent;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so a caller cannot build a holder with a null view; bind is the only path.
   */
  private WithdrawTaskItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView hbIv,
      @NonNull ImageView ibLock, @NonNull TextView ibTaskBtn, @NonNull ImageView imgGuide,
      @NonNull TextView levelContent, @NonNull TextView moneyTv, @NonNull ProgressBar taskProgress,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.hbIv = hbIv;
    this.ibLock = ibLock;
    this.ibTaskBtn = ibTaskBtn;
    this.imgGuide = imgGuide;
    this.levelContent = levelContent;
    this.moneyTv = moneyTv;
    this.taskProgress = taskProgress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is left to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching waits for the addView below,
    // which runs only when attachToParent is true and then needs parent non-null.
    View root = inflater.inflate(R.layout.withdraw_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawTaskItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    // Tracks which field the current lookup is for, so the single throw below can name it.
    String missingName;
    missingId: {
      id = R.id.hb_iv;
      missingName = "hbIv";
      ImageView hbIv = rootView.findViewById(id);
      if (hbIv == null) {
        break missingId;
      }

      id = R.id.ib_lock;
      missingName = "ibLock";
      ImageView ibLock = rootView.findViewById(id);
      if (ibLock == null) {
        break missingId;
      }

      id = R.id.ib_task_btn;
      missingName = "ibTaskBtn";
      TextView ibTaskBtn = rootView.findViewById(id);
      if (ibTaskBtn == null) {
        break missingId;
      }

      id = R.id.img_guide;
      missingName = "imgGuide";
      ImageView imgGuide = rootView.findViewById(id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.level_content;
      missingName = "levelContent";
      TextView levelContent = rootView.findViewById(id);
      if (levelContent == null) {
        break missingId;
      }

      id = R.id.money_tv;
      missingName = "moneyTv";
      TextView moneyTv = rootView.findViewById(id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.task_progress;
      missingName = "taskProgress";
      // If the view under task_progress is not a ProgressBar, this assignment fails with
      // ClassCastException rather than the missing-view exception.
      ProgressBar taskProgress = rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      missingName = "tvProgress";
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Four TextView arguments sit in this list, so the order must match the constructor
      // parameters exactly. A swap would compile and bind the wrong views.
      return new WithdrawTaskItemBinding((LinearLayout) rootView, hbIv, ibLock, ibTaskBtn,
          imgGuide, levelContent, moneyTv, taskProgress, tvProgress);
    }
    // With img_guide absent, three lookups succeed, the fourth breaks, and the message ends with
    // imgGuide.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
