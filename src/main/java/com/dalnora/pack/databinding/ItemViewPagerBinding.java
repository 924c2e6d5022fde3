/*
 * Inflates or wraps the item_view_pager layout and holds typed references to eleven of its child
 * views plus the RelativeLayout at its top. Both inflate overloads end in bind. bind looks up each
 * child by resource id once, in a fixed order, and either builds the holder or throws naming the
 * first view it could not find. After construction every field is final and set, so callers can
 * read them without null checks.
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
import com.dalnora.pack.view.AnswerItemView;
import com.dalnora.pack.view.VideoPlayer;

public final class ItemViewPagerBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. It is a different field from the public
   * rootView, which is a child found by the id root_view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout bottomContentView;

  @NonNull
  public final ImageView imgGuideItem1;

  @NonNull
  public final ImageView imgGuideItem2;

  @NonNull
  public final AnswerItemView item1;

  @NonNull
  public final AnswerItemView item2;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleTips;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout tvTitleView;

  @NonNull
  public final VideoPlayer videoLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ItemViewPagerBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout bottomContentView, @NonNull ImageView imgGuideItem1,
      @NonNull ImageView imgGuideItem2, @NonNull AnswerItemView item1,
      @NonNull AnswerItemView item2, @NonNull RelativeLayout rootView,
      @NonNull TextView titleTips, @NonNull RelativeLayout titleView, @NonNull TextView tvTitle,
      @NonNull RelativeLayout tvTitleView, @NonNull VideoPlayer videoLayout) {
    this.root = root;
    this.bottomContentView = bottomContentView;
    this.imgGuideItem1 = imgGuideItem1;
    this.imgGuideItem2 = imgGuideItem2;
    this.item1 = item1;
    this.item2 = item2;
    this.rootView = rootView;
    this.titleTips = titleTips;
    this.titleView = titleView;
    this.tvTitle = tvTitle;
    this.tvTitleView = tvTitleView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is left false here and done by the addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    int id;
    // Holds the name of the view being looked up; when a break leaves the block it still names the
    // one that was null.
    String missingName;
    // Any null lookup breaks out of this block to the throw below, so reaching the return means
    // all eleven views were found. Because lookups run in this order, only the first missing view
    // is reported: if item1 and item2 are both missing, the message ends in item1.
    missingId: {
      id = R.id.bottom_content_view;
      missingName = "bottomContentView";
      // findViewById is generic, so a view with this id but a different class fails with
      // ClassCastException on this assignment rather than with the missing-view error.
      RelativeLayout bottomContentView = rootView.findViewById(id);
      if (bottomContentView == null) {
        break missingId;
      }

      id = R.id.img_guide_item_1;
      missingName = "imgGuideItem1";
      ImageView imgGuideItem1 = rootView.findViewById(id);
      if (imgGuideItem1 == null) {
        break missingId;
      }

      id = R.id.img_guide_item_2;
      missingName = "imgGuideItem2";
      ImageView imgGuideItem2 = rootView.findViewById(id);
      if (imgGuideItem2 == null) {
        break missingId;
      }

      id = R.id.item1;
      missingName = "item1";
      AnswerItemView item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      missingName = "item2";
      AnswerItemView item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.root_view;
      missingName = "rootView";
      // The local is named rootView4 because the parameter already uses rootView. This is the
      // root_view child, later stored in the rootView field, while the parameter becomes root.
      RelativeLayout rootView4 = rootView.findViewById(id);
      if (rootView4 == null) {
        break missingId;
      }

      id = R.id.title_tips;
      missingName = "titleTips";
      TextView titleTips = rootView.findViewById(id);
      if (titleTips == null) {
        break missingId;
      }

      id = R.id.title_view;
      missingName = "titleView";
      RelativeLayout titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_view;
      missingName = "tvTitleView";
      RelativeLayout tvTitleView = rootView.findViewById(id);
      if (tvTitleView == null) {
        break missingId;
      }

      id = R.id.video_layout;
      missingName = "videoLayout";
      VideoPlayer videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The cast needs the bound view itself to be a RelativeLayout. It runs only after all
      // lookups succeed.
      return new ItemViewPagerBinding((RelativeLayout) rootView, bottomContentView, imgGuideItem1,
          imgGuideItem2, item1, item2, rootView4, titleTips, titleView, tvTitle, tvTitleView,
          videoLayout);
    }
    // The message carries the field name, not the numeric id: if only the last lookup fails it
    // reads Missing required view with ID: videoLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
