/*
 * Wraps an inflated activity_cashing_record view tree so callers reach its children through typed
 * fields. inflate builds the tree and hands it to bind. bind looks up each child by ID in a fixed
 * order and either returns a fully populated binding or throws.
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

/**
 * Binding for activity_cashing_record: the included title bar as its own binding, the
 * empty-state text and the record list.
 */
public final class ActivityCashingRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeActivityTitleBackBinding cashingRecordInclude;

  @NonNull
  public final TextView noCashingRecord;

  @NonNull
  public final RecyclerView reviewingCashingList;

  private ActivityCashingRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeActivityTitleBackBinding cashingRecordInclude,
      @NonNull TextView noCashingRecord, @NonNull RecyclerView reviewingCashingList) {
    this.rootView = rootView;
    this.cashingRecordInclude = cashingRecordInclude;
    this.noCashingRecord = noCashingRecord;
    this.reviewingCashingList = reviewingCashingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it, but attaching is left
    // to the next step. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_cashing_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashingRecordBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // id and missingName are set before each lookup, so a break leaves them naming the first
    // absent view. For example, if no_cashing_record is not found, the exception message ends with
    // "noCashingRecord".
    missingId: {
      id = R.id.cashing_record_include;
      missingName = "cashingRecordInclude";
      View cashingRecordInclude = rootView.findViewById(id);
      if (cashingRecordInclude == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so this binding is discarded if a later
      // view is absent.
      IncludeActivityTitleBackBinding binding_cashingRecordInclude =
          IncludeActivityTitleBackBinding.bind(cashingRecordInclude);

      id = R.id.no_cashing_record;
      missingName = "noCashingRecord";
      TextView noCashingRecord = rootView.findViewById(id);
      if (noCashingRecord == null) {
        break missingId;
      }

      id = R.id.reviewing_cashing_list;
      missingName = "reviewingCashingList";
      RecyclerView reviewingCashingList = rootView.findViewById(id);
      if (reviewingCashingList == null) {
        break missingId;
      }

      // The included title bar is passed as its binding. A root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ActivityCashingRecordBinding((RelativeLayout) rootView,
          binding_cashingRecordInclude, noCashingRecord, reviewingCashingList);
    }
    // Reached only by a break from the block above, since the successful path returns inside it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
