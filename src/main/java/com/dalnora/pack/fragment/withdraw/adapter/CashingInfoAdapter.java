/*
 * Shows a list of integer withdrawal amounts as tiles and highlights at most one of them, the tile
 * whose position equals selectedIdx. Each bind writes the amount as text and styles the tile. The
 * selected tile gets white text on the selected background, and the others get green text on the
 * unselected background. Tapping a tile calls setSelectedIdx from inside the holder, which stores
 * the tapped position and redraws every row, so the old highlight clears and the new one appears.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.R;
import com.dalnora.pack.databinding.CashingItemBinding;

import java.util.List;

public class CashingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Integer> withdrawItemData;
    /**
     * Starts at 0, so the first amount is highlighted before any tap. It is not bounds-checked, so
     * a value outside the list highlights no tile.
     */
    private int selectedIdx = 0;
    private final Context mContext;

    public CashingInfoAdapter(Context mContext, List<Integer> withdrawItemData) {
        this.mContext = mContext;
        this.withdrawItemData = withdrawItemData;
    }

    /**
     * Refreshes every row because the adapter keeps no record of the previous selection, and
     * rebinding all rows is what clears the old highlight.
     */
    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CashingItemBinding binding = CashingItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        handleType(holder, position);
    }

    private void handleType(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast and get below. With a null or empty list, getItemCount returns 0, so
        // normal binding never reaches this point.
        if (withdrawItemData == null || withdrawItemData.size() == 0 || position < 0 || position >= withdrawItemData.size()) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        Integer entry = withdrawItemData.get(position);
        // An amount of 50 is shown as "50". For tvYuan, only its color is set in this adapter.
        viewHolder.binding.txtCashingItemTitle.setText(String.valueOf(entry));
        boolean isSelected = (selectedIdx == position);
        // Both branches set text colors and background, because a recycled holder otherwise keeps
        // the previous row's styling.
        if (isSelected) {
            viewHolder.binding.txtCashingItemTitle.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.binding.tvYuan.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.binding.cashItemRoot.setBackgroundResource(R.drawable.person_cash_item_select);
        } else {
            viewHolder.binding.txtCashingItemTitle.setTextColor(Color.parseColor("#00C260"));
            viewHolder.binding.tvYuan.setTextColor(Color.parseColor("#00C260"));
            viewHolder.binding.cashItemRoot.setBackgroundResource(R.drawable.person_cash_item_no_select);
        }
    }


    @Override
    public int getItemCount() {
        return withdrawItemData == null ? 0 : withdrawItemData.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public CashingItemBinding binding;

        public ViewHolder(View itemView, CashingItemBinding binding) {
            super(itemView);
            this.binding = binding;
            // The listener is attached once per holder, so the position is read at click time
            // rather than captured at bind time.
            binding.cashingItemRl.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                setSelectedIdx(adapterPosition);
            });
        }
    }
}
