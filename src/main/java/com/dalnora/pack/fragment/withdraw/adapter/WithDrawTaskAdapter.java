/*
 * Renders withdrawal task rows, each with an amount, an optional HTML description and a progress
 * count clamped to the task's goal. The entry's status chooses the row's look: 0 hides progress
 * and button and shows a lock, 1 shows a green draw button, and 2 shows a yellow button leading to
 * the home page. Clicks on the task button look up the entry at the holder's current position and
 * pass it to the OnItemClickListener the caller set. When the hand-guide flag is on, row 0 in
 * status 1 pulses its guide image, and tapping that row's button logs a tracking event and stops
 * the pulse.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.R;
import com.dalnora.pack.databinding.WithdrawTaskItemBinding;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.utils.PulseHelper;

import java.util.List;

public class WithDrawTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "WithDrawTaskAdapter";
    private List<ExtraCashEntity.DataDTO.ExtractTaskListDTO> mList;
    private Context mContext;

    private int mStatus = 0;
    /**
     * Fill-after keeps a view at the animation's end state once the scale finishes.
     */
    private Animation scaleAnim;
    private OnItemClickListener listener;
    /**
     * Defaults off. It only affects row 0, both at bind time and on click.
     */
    private boolean isNeedHandGuide = false;

    public WithDrawTaskAdapter(Context mContext, List<ExtraCashEntity.DataDTO.ExtractTaskListDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Needs a non-null context here, because the null fallback in onCreateViewHolder only
        // covers inflation.
        scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale_bt);
        scaleAnim.setFillAfter(true);
    }

    /**
     * Does not notify the adapter, so the flag takes effect for rows already on screen only after
     * they are rebound.
     */
    public void setHandGuide(boolean needHandGuide) {
        isNeedHandGuide = needHandGuide;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given to the constructor.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        final WithdrawTaskItemBinding vItem = WithdrawTaskItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewFirstHolder(vItem.getRoot(), vItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        handlePassTask(holder, position);
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    private void handlePassTask(RecyclerView.ViewHolder holder, int position) {
        if (mList == null || mList.size() == 0 || position < 0 || position >= mList.size()) {
            return;
        }
        ViewFirstHolder firstHolder = (ViewFirstHolder) holder;
        ExtraCashEntity.DataDTO.ExtractTaskListDTO entry = mList.get(position);
        firstHolder.binding.moneyTv.setText(entry.getShow_ad_cash());
        // The description may contain HTML markup. An empty or null one clears the text so a
        // recycled row does not show the previous description.
        if (!TextUtils.isEmpty(entry.getDec())) {
            firstHolder.binding.levelContent.setText(Html.fromHtml(entry.getDec()));
        } else {
            firstHolder.binding.levelContent.setText("");
        }
        int num = entry.getNum();
        int need_count = entry.getNeed_count();
        // Clamps progress to the goal: num 7 with need_count 5 shows "5/5" with a full bar, while
        // num 3 shows "3/5".
        firstHolder.binding.tvProgress.setText(Math.min(num, need_count) + "/" + need_count);
        firstHolder.binding.taskProgress.setMax(need_count);
        firstHolder.binding.taskProgress.setProgress(Math.min(num, need_count));
        // Resets the guide on every bind so a recycled holder that was row 0 stops pulsing. Only
        // the status-1 branch for row 0 starts it again.
        firstHolder.binding.imgGuide.setVisibility(View.GONE);
        PulseHelper.stopPulse(firstHolder.binding.imgGuide);
        int status = entry.getStatus();
        // For a locked task, the description set above is replaced with a fixed unlock hint.
        if (status == 0) {
            firstHolder.binding.tvProgress.setVisibility(View.GONE);
            firstHolder.binding.taskProgress.setVisibility(View.GONE);
            firstHolder.binding.ibTaskBtn.setVisibility(View.GONE);
            firstHolder.binding.ibLock.setVisibility(View.VISIBLE);
            firstHolder.binding.levelContent.setText("领取上一个抽奖奖励解锁");
        } else if (status == 1) {
            firstHolder.binding.tvProgress.setVisibility(View.VISIBLE);
            firstHolder.binding.taskProgress.setVisibility(View.VISIBLE);
            firstHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.shape_green_btn);
            firstHolder.binding.ibTaskBtn.setText("抽奖");
            firstHolder.binding.ibTaskBtn.setVisibility(View.VISIBLE);
            firstHolder.binding.ibLock.setVisibility(View.GONE);
            // The guide shows and pulses only on the first row while the hand guide is on.
            if (position == 0 && isNeedHandGuide) {
                PulseHelper.startPulse(firstHolder.binding.imgGuide, false);
            }
        } else if (status == 2) {
            firstHolder.binding.tvProgress.setVisibility(View.VISIBLE);
            firstHolder.binding.taskProgress.setVisibility(View.VISIBLE);
            firstHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.shape_yellow_btn);
            firstHolder.binding.ibTaskBtn.setText("去首页");
            firstHolder.binding.ibTaskBtn.setVisibility(View.VISIBLE);
            firstHolder.binding.ibLock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public final class ViewFirstHolder extends RecyclerView.ViewHolder {
        public WithdrawTaskItemBinding binding;

        public ViewFirstHolder(View itemView, WithdrawTaskItemBinding binding) {
            super(itemView);
            this.binding = binding;
            // Re-checks the position at click time, since a detached holder reports -1 and the
            // list may have changed since binding.
            View.OnClickListener onclick = v -> {
                int adapterPosition = getAdapterPosition();
                if (mList == null || mList.size() == 0 || adapterPosition < 0 || adapterPosition >= mList.size()) {
                    return;
                }
                // Uses the same condition as the bind-time guide, so only taps on the first row
                // are tracked and stop its pulse.
                if (adapterPosition == 0 && isNeedHandGuide) {
                    EventTracker.onEvent("u_news_guide_click_withdraw", null);
                    PulseHelper.stopPulse(binding.imgGuide);
                }
                ExtraCashEntity.DataDTO.ExtractTaskListDTO entry = mList.get(adapterPosition);
                if (listener != null) {
                    listener.onItemClick(v, entry);
                }
            };
            // Only the task button responds to taps, not the rest of the row.
            binding.ibTaskBtn.setOnClickListener(onclick);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped button view and the entry at that row's current position.
         */
        void onItemClick(View view, ExtraCashEntity.DataDTO.ExtractTaskListDTO entry);
    }
}
