/*
 * Wraps the dialog_hb_rain layout and exposes eleven of its views as final fields, set once by the
 * private constructor. inflate builds the tree and passes its root to bind. bind checks the eleven
 * ids in a fixed order and either returns a fully populated binding or throws NullPointerException
 * naming the first missing field. The layout uses the same ids and view types as dialog_hb_task,
 * but the two binding classes share no type beyond ViewBinding, so code handling both must be
 * written against each.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class DialogHbRainBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; it is the argument given to bind, cast to RelativeLayout
     * once every child has been found.
     */
    private final RelativeLayout rootView;
    public final ProgressBar bottomProgress;
    public final RelativeLayout bottomRl;
    public final TextView bottomTv;
    public final ImageView closeIv;
    public final TextView dialogBtn;
    public final RelativeLayout dialogCenterRl;
    public final ImageView dialogHbIv;
    public final TextView dialogMoneyTv;
    public final TextView dialogOnlyMoneyTv;
    public final ImageView ivPhoto;
    /**
     * Declared as View, so any view class may carry line_view; bind checks only that it exists.
     */
    public final View lineView;

    private DialogHbRainBinding(RelativeLayout rootView, ProgressBar bottomProgress, RelativeLayout bottomRl, TextView bottomTv, ImageView closeIv, TextView dialogBtn, RelativeLayout dialogCenterRl, ImageView dialogHbIv, TextView dialogMoneyTv, TextView dialogOnlyMoneyTv, ImageView ivPhoto, View lineView) {
        this.rootView = rootView;
        this.bottomProgress = bottomProgress;
        this.bottomRl = bottomRl;
        this.bottomTv = bottomTv;
        this.closeIv = closeIv;
        this.dialogBtn = dialogBtn;
        this.dialogCenterRl = dialogCenterRl;
        this.dialogHbIv = dialogHbIv;
        this.dialogMoneyTv = dialogMoneyTv;
        this.dialogOnlyMoneyTv = dialogOnlyMoneyTv;
        this.ivPhoto = ivPhoto;
        this.lineView = lineView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater cannot resolve the root's layout_ attributes, so the root
     * gets layout params only when it is later added to a container.
     */
    public static DialogHbRainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches by hand, so the view handed to bind is always the layout
     * root. A true attachToParent with a null parent fails inside addView with
     * NullPointerException.
     */
    public static DialogHbRainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_hb_rain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById runs only after the previous one succeeded, so lookups stop at the first
     * gap. For example, if bottom_progress and bottom_rl are found but bottom_tv is not, the throw
     * reports bottomTv and close_iv onward are never searched.
     */
    public static DialogHbRainBinding bind(View rootView) {
        // Assigned on each failure branch, so it always has a value when control reaches the
        // throw.
        String missingId;
        // findViewById matches rootView itself or any descendant, and the cast expects a
        // ProgressBar or subclass under bottom_progress; a wrong type throws ClassCastException
        // here, before the remaining lookups.
        ProgressBar bottomProgress = (ProgressBar) rootView.findViewById(R.id.bottom_progress);
        if (bottomProgress != null) {
            RelativeLayout bottomRl = (RelativeLayout) rootView.findViewById(R.id.bottom_rl);
            if (bottomRl != null) {
                TextView bottomTv = (TextView) rootView.findViewById(R.id.bottom_tv);
                if (bottomTv != null) {
                    ImageView closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
                    if (closeIv != null) {
                        TextView dialogBtn = (TextView) rootView.findViewById(R.id.dialog_btn);
                        if (dialogBtn != null) {
                            RelativeLayout dialogCenterRl = (RelativeLayout) rootView.findViewById(R.id.dialog_center_rl);
                            if (dialogCenterRl != null) {
                                ImageView dialogHbIv = (ImageView) rootView.findViewById(R.id.dialog_hb_iv);
                                if (dialogHbIv != null) {
                                    TextView dialogMoneyTv = (TextView) rootView.findViewById(R.id.dialog_money_tv);
                                    if (dialogMoneyTv != null) {
                                        TextView dialogOnlyMoneyTv = (TextView) rootView.findViewById(R.id.dialog_only_money_tv);
                                        if (dialogOnlyMoneyTv != null) {
                                            ImageView ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
                                            if (ivPhoto != null) {
                                                View lineView = rootView.findViewById(R.id.line_view);
                                                if (lineView != null) {
                                                    // Runs only when all eleven lookups succeeded.
                                                    // rootView is cast here, so a top element that is
                                                    // not a RelativeLayout throws ClassCastException
                                                    // after the children were found.
                                                    return new DialogHbRainBinding((RelativeLayout) rootView, bottomProgress, bottomRl, bottomTv, closeIv, dialogBtn, dialogCenterRl, dialogHbIv, dialogMoneyTv, dialogOnlyMoneyTv, ivPhoto, lineView);
                                                }
                                                // Reached only when line_view is absent, since
                                                // success returns above.
                                                missingId = "lineView";
                                            } else {
                                                missingId = "ivPhoto";
                                            }
                                        } else {
                                            missingId = "dialogOnlyMoneyTv";
                                        }
                                    } else {
                                        missingId = "dialogMoneyTv";
                                    }
                                } else {
                                    missingId = "dialogHbIv";
                                }
                            } else {
                                missingId = "dialogCenterRl";
                            }
                        } else {
                            missingId = "dialogBtn";
                        }
                    } else {
                        missingId = "closeIv";
                    }
                } else {
                    missingId = "bottomTv";
                }
            } else {
                missingId = "bottomRl";
            }
        } else {
            missingId = "bottomProgress";
        }
        // The message carries the field name, not the resource id name: dialogOnlyMoneyTv rather
        // than dialog_only_money_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
