/*
 * Wraps the dialog_hb_task layout and exposes eleven of its views as final fields filled once by
 * the private constructor. inflate creates the tree from the layout and hands its root to bind.
 * bind checks each id in turn and returns a complete binding, or throws NullPointerException
 * naming the first field it could not find. Its ids, field names and view types match the
 * dialog_hb_rain binding, and only the layout resource differs, yet the two classes are unrelated
 * types apart from both implementing ViewBinding.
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

public final class DialogHbTaskBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot; it is the object bind received, narrowed to RelativeLayout
     * only after all children were located.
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
     * Typed as plain View, so line_view may be any view class; bind verifies only that it is
     * present.
     */
    public final View lineView;

    private DialogHbTaskBinding(RelativeLayout rootView, ProgressBar bottomProgress, RelativeLayout bottomRl, TextView bottomTv, ImageView closeIv, TextView dialogBtn, RelativeLayout dialogCenterRl, ImageView dialogHbIv, TextView dialogMoneyTv, TextView dialogOnlyMoneyTv, ImageView ivPhoto, View lineView) {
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
     * Supplies no parent, so LayoutInflater ignores the root's layout_ attributes until the view
     * is placed in a container.
     */
    public static DialogHbTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, which keeps its return value as the layout root
     * bind expects; addView then attaches it if requested. attachToParent true with a null parent
     * throws NullPointerException.
     */
    public static DialogHbTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_hb_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are nested so each one happens only after the one before succeeds. For example,
     * if the first four ids resolve but dialog_btn is missing, the exception names dialogBtn and
     * dialog_center_rl onward are never searched.
     */
    public static DialogHbTaskBinding bind(View rootView) {
        // Given a value on every failing branch, so it is never unassigned at the throw.
        String missingId;
        // findViewById checks rootView itself and all its descendants; the cast expects a
        // ProgressBar or subclass, and any other type throws ClassCastException before the
        // remaining ids are tried.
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
                                                    // Only reached with all eleven views in hand.
                                                    // rootView is cast here, so a non-RelativeLayout
                                                    // root throws ClassCastException rather than the
                                                    // missing-view error.
                                                    return new DialogHbTaskBinding((RelativeLayout) rootView, bottomProgress, bottomRl, bottomTv, closeIv, dialogBtn, dialogCenterRl, dialogHbIv, dialogMoneyTv, dialogOnlyMoneyTv, ivPhoto, lineView);
                                                }
                                                // Falls through to here only when line_view is
                                                // absent, because a full match returns above.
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
        // The name appended is the Java field name, e.g. bottomProgress rather than
        // bottom_progress; all missing-view failures share the NullPointerException type and
        // differ only in this message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
