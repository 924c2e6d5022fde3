/*
 * Shows a list of RecordEntity as item_cashing_record rows. onCreateViewHolder inflates a row,
 * ViewHolder finds its three TextViews once, and onBindViewHolder fills them for a position. The
 * list is kept by reference, so a caller that changes it must notify the adapter itself.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.R;
import com.dalnora.pack.fragment.withdraw.entry.RecordEntity;
import com.dalnora.pack.utils.MoneyFormatUtils;

import java.util.List;

/**
 * Withdrawal records: amount, time and state, one row each.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    private final Context mContext;
    private final List<RecordEntity> recordList;

    public RecordAdapter(Context mContext, List<RecordEntity> recordList) {
        this.mContext = mContext;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach false gives the row the RecyclerView's layout params while
        // leaving the adding to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cashing_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordEntity record = recordList.get(position);
        // Only the amount is formatted, by MoneyFormatUtils; time and state are shown as received.
        holder.amountTv.setText(MoneyFormatUtils.formatMoneyWithUnit(record.getAmount(), true));
        holder.timeTv.setText(record.getTime());
        holder.stateTv.setText(record.getState());
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so onBindViewHolder is never called and recordList.get is
        // never reached on null.
        return recordList == null ? 0 : recordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView amountTv;
        final TextView timeTv;
        final TextView stateTv;

        /**
         * The lookups run once per holder, so binding a recycled row does no findViewById.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            amountTv = itemView.findViewById(R.id.record_amount_tv);
            timeTv = itemView.findViewById(R.id.record_time_tv);
            stateTv = itemView.findViewById(R.id.record_state_tv);
        }
    }
}
