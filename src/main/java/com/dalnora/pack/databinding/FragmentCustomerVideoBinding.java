/*
 * Binds the views of the fragment_customer_video layout to typed final fields, so callers reach
 * each child without their own lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. Bind looks up ten required children by resource ID in a fixed
 * order and throws at the first one absent. Only after every lookup succeeds does it call the
 * private constructor, so no instance has a null field, and the root must be a RelativeLayout
 * because bind casts it to that type.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;
import com.dalnora.pack.view.NoNetFrameLayout;
import com.dalnora.pack.view.RoundView;
import com.dalnora.pack.view.VSwipeRefreshLayout;

public final class FragmentCustomerVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final NoNetFrameLayout networkErrorLayout;

  @NonNull
  public final RelativeLayout rlRecommend;

  @NonNull
  public final RoundView roundView;

  @NonNull
  public final VSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvPopular;

  @NonNull
  public final View tvPopularLine;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final View tvRecommendLine;

  @NonNull
  public final RecyclerView videoRecyclerview;

  /**
   * Performs no checks of its own; bind is the only caller and passes views it has already found
   * non-null.
   */
  private FragmentCustomerVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutContainer, @NonNull NoNetFrameLayout networkErrorLayout,
      @NonNull RelativeLayout rlRecommend, @NonNull RoundView roundView,
      @NonNull VSwipeRefreshLayout swipeRefresh, @NonNull TextView tvPopular,
      @NonNull View tvPopularLine, @NonNull TextView tvRecommend, @NonNull View tvRecommendLine,
      @NonNull RecyclerView videoRecyclerview) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.networkErrorLayout = networkErrorLayout;
    this.rlRecommend = rlRecommend;
    this.roundView = roundView;
    this.swipeRefresh = swipeRefresh;
    this.tvPopular = tvPopular;
    this.tvPopularLine = tvPopularLine;
    this.tvRecommend = tvRecommend;
    this.tvRecommendLine = tvRecommendLine;
    this.videoRecyclerview = videoRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root has no parent and gets no layout
    // params from one; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params; attaching
    // is left to the step below, never to the inflater.
    View root = inflater.inflate(R.layout.fragment_customer_video, parent, false);
    // A true flag needs a non-null parent, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root stays added to the parent.
    return bind(root);
  }

  /**
   * Accepts any root, such as one inflated elsewhere; findViewById searches the root itself and
   * all its descendants for each ID.
   */
  @NonNull
  public static FragmentCustomerVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String missingId;
    // Each break leaves this labeled block, skipping the return and reaching the throw with
    // missingId holding the name set just before the failed lookup.
    missingId: {
      id = R.id.layout_container;
      missingId = "layoutContainer";
      RelativeLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.network_error_layout;
      missingId = "networkErrorLayout";
      NoNetFrameLayout networkErrorLayout = rootView.findViewById(id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.rl_recommend;
      missingId = "rlRecommend";
      RelativeLayout rlRecommend = rootView.findViewById(id);
      if (rlRecommend == null) {
        break missingId;
      }

      // Example: if layout_container, network_error_layout and rl_recommend are found but
      // round_view is not, the break here makes the message end in roundView, and the six later
      // lookups never run.
      id = R.id.round_view;
      missingId = "roundView";
      RoundView roundView = rootView.findViewById(id);
      if (roundView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      missingId = "swipeRefresh";
      VSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      missingId = "tvPopular";
      TextView tvPopular = rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tv_popular_line;
      missingId = "tvPopularLine";
      View tvPopularLine = rootView.findViewById(id);
      if (tvPopularLine == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      missingId = "tvRecommend";
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_recommend_line;
      missingId = "tvRecommendLine";
      View tvRecommendLine = rootView.findViewById(id);
      if (tvRecommendLine == null) {
        break missingId;
      }

      id = R.id.video_recyclerview;
      missingId = "videoRecyclerview";
      RecyclerView videoRecyclerview = rootView.findViewById(id);
      if (videoRecyclerview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all ten
      // children were found.
      return new FragmentCustomerVideoBinding((RelativeLayout) rootView, layoutContainer,
          networkErrorLayout, rlRecommend, roundView, swipeRefresh, tvPopular, tvPopularLine,
          tvRecommend, tvRecommendLine, videoRecyclerview);
    }
    // The message names the field, not the resource, so a missing video_recyclerview is reported
    // as videoRecyclerview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
