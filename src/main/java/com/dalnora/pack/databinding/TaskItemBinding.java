/*
 * Holds the task_item layout's LinearLayout root and seven child views found by id: five text
 * views, an image view and a progress bar. Callers get a holder through either inflate overload,
 * or by passing an existing task_item view to bind. bind checks every id in turn and throws on the
 * first one it cannot find.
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

public final class TaskItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, so getRoot returns exactly the view that was bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyTv;

  @NonNull
  public final ImageView hbIv;

  /**
   * Typed as TextView, so the element with id ib_task_btn must be a TextView or a subclass.
   */
  @NonNull
  public final TextView ibTaskBtn;

  @NonNull
  public final TextView levelContent;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView tvProgress;

  /**
   * Only bind constructs this, and only once all seven lookups are non-null.
   */
  private TaskItemBinding(@NonNull LinearLayout rootView, @NonNull TextView companyTv,
      @NonNull ImageView hbIv, @NonNull TextView ibTaskBtn, @NonNull TextView levelContent,
      @NonNull TextView moneyTv, @NonNull ProgressBar taskProgress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.companyTv = companyTv;
    this.hbIv = hbIv;
    this.ibTaskBtn = ibTaskBtn;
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
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params for the root even when it is not attached. Attaching
    // happens only through the addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    String missingName;
    // The labeled block lets one throw serve every failed lookup; each break brings its
    // missingName to it.
    missingId: {
      id = R.id.company_tv;
      missingName = "companyTv";
      TextView companyTv = rootView.findViewById(id);
      if (companyTv == null) {
        break missingId;
      }

      id = R.id.hb_iv;
      missingName = "hbIv";
      ImageView hbIv = rootView.findViewById(id);
      if (hbIv == null) {
        break missingId;
      }

      id = R.id.ib_task_btn;
      missingName = "ibTaskBtn";
      TextView ibTaskBtn = rootView.findViewById(id);
      if (ibTaskBtn == null) {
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

      // Five of these arguments are TextViews, so their order must match the constructor's.
      // Swapping two would compile and bind the wrong views.
      return new TaskItemBinding((LinearLayout) rootView, companyTv, hbIv, ibTaskBtn, levelContent,
          moneyTv, taskProgress, tvProgress);
    }
    // A task_item view lacking tv_progress passes six lookups and throws with the message ending
    // in tvProgress.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
