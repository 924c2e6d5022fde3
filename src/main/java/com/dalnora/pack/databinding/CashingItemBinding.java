/*
 * Wraps the cashing_item layout, giving typed access to four child views through final fields.
 * inflate creates the tree and passes its root to bind. bind looks the children up in order and
 * throws NullPointerException naming the first missing one. The private constructor only stores
 * what bind found.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class CashingItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Found with findViewById, which also matches rootView itself, so this can be the very object
     * held in rootView if the top element carries the cash_item_root id.
     */
    public final RelativeLayout cashItemRoot;
    public final RelativeLayout cashingItemRl;
    public final TextView tvYuan;
    public final TextView txtCashingItemTitle;

    private CashingItemBinding(RelativeLayout rootView, RelativeLayout cashItemRoot, RelativeLayout cashingItemRl, TextView tvYuan, TextView txtCashingItemTitle) {
        this.rootView = rootView;
        this.cashItemRoot = cashItemRoot;
        this.cashingItemRl = cashingItemRl;
        this.tvYuan = tvYuan;
        this.txtCashingItemTitle = txtCashingItemTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes take effect only when it is later
     * added to a container.
     */
    public static CashingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the returned view as the layout root. A non-null parent
     * still sets its layout params, and addView attaches the root only when attachToParent is
     * true.
     */
    public static CashingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cashing_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CashingItemBinding bind(View rootView) {
        String missingId;
        RelativeLayout cashItemRoot = (RelativeLayout) rootView.findViewById(R.id.cash_item_root);
        if (cashItemRoot != null) {
            RelativeLayout cashingItemRl = (RelativeLayout) rootView.findViewById(R.id.cashing_item_rl);
            if (cashingItemRl != null) {
                TextView tvYuan = (TextView) rootView.findViewById(R.id.tv_yuan);
                if (tvYuan != null) {
                    TextView txtCashingItemTitle = (TextView) rootView.findViewById(R.id.txt_cashing_item_title);
                    if (txtCashingItemTitle != null) {
                        // rootView is cast here, after all four lookups, so a root of another type
                        // fails with ClassCastException rather than the missing-view message.
                        return new CashingItemBinding((RelativeLayout) rootView, cashItemRoot, cashingItemRl, tvYuan, txtCashingItemTitle);
                    }
                    // Falls through here only when txt_cashing_item_title is missing; the earlier
                    // failures are caught by the else branches below.
                    missingId = "txtCashingItemTitle";
                } else {
                    missingId = "tvYuan";
                }
            } else {
                missingId = "cashingItemRl";
            }
        } else {
            missingId = "cashItemRoot";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
