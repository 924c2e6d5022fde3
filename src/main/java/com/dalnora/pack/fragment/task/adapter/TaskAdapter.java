/*
 * Binds a list of daily task entries to rows that show a description, a progress count and bar, a
 * reward amount with a unit label, and one action button. Binding reads each entry's fields and
 * styles the button by the entry's status. A tap on a row's button goes through its holder, which
 * looks up the entry at the holder's current adapter position and passes it to the listener set
 * with setOnItemClickListener. The adapter keeps the caller's list by reference, and both binding
 * and click handling read that same list.
 */
package com.dalnora.pack.fragment.task.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.R;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.TaskItemBinding;
import com.dalnora.pack.fragment.task.entry.TaskEntity;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PassTaskAdapter";
    private Context mContext;
    private int mStatus = 0;
    private Animation scaleAnim;

    /**
     * The context may be null; onCreateViewHolder then falls back to the parent's context.
     */
    public TaskAdapter(Context context, List<TaskEntity.DataDTO.DayTaskListDTO> list) {
        this.mContext = context;
        this.mList = list;

        scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale_bt);
        scaleAnim.setFillAfter(true);
    }

    // 添加一个接口类，用于在item的点击事件中返回所需数据
    public interface OnItemClickListener {
        void onItemClick(View v, TaskEntity.DataDTO.DayTaskListDTO taskEntity);
    }

    private List<TaskEntity.DataDTO.DayTaskListDTO> mList;

    /**
     * Stays null until setOnItemClickListener is called; until then, button taps do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) mContext = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row itself.
        TaskItemBinding binding = TaskItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewFirstHolder(binding.getRoot(), binding);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        handlePassTask(holder, position);
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    private void handlePassTask(RecyclerView.ViewHolder holder, int position) {
        // For an empty list or an out-of-range position, the row's views are left as they are.
        if (mList == null || mList.size() == 0 || position < 0 || position >= mList.size()) {
            return;
        }
        ViewFirstHolder viewHolder = (ViewFirstHolder) holder;
        TaskEntity.DataDTO.DayTaskListDTO taskEntity = mList.get(position);
        // An empty description is cleared explicitly, so a recycled row never keeps the previous
        // entry's text.
        if (!TextUtils.isEmpty(taskEntity.getDec())) {
            viewHolder.binding.levelContent.setText(Html.fromHtml(taskEntity.getDec()));
        } else {
            viewHolder.binding.levelContent.setText("");
        }

        int doneCount = taskEntity.getNumCount();
        int totalCount = taskEntity.getTotalCount();
        // The done count is capped at the total. For example, done 7 and total 5 give "5/5", a bar
        // max of 5 and a progress of 5.
        viewHolder.binding.tvProgress.setText(Math.min(doneCount,totalCount) + "/" + totalCount);
        viewHolder.binding.taskProgress.setMax(totalCount);
        viewHolder.binding.taskProgress.setProgress(Math.min(doneCount,totalCount));

        viewHolder.binding.moneyTv.setText(taskEntity.getShow_ad_cash());

        // The unit label depends on RemoteConfig.reviewing being 0 or not, and not on the task
        // itself.
        if(RemoteConfig.reviewing==0){
            viewHolder.binding.companyTv.setText("元");
        }else{
            viewHolder.binding.companyTv.setText("个");
        }

        // Only statuses 0, 1 and 2 restyle the button. Any other value leaves whatever background
        // and text the recycled row already had.
        int taskStatus = taskEntity.getStatus();
        if (taskStatus == 0) {
            viewHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.shape_yellow_btn);
            viewHolder.binding.ibTaskBtn.setText("去猜歌");
        } else if (taskStatus == 1) {
            viewHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.shape_green_btn);
            viewHolder.binding.ibTaskBtn.setText("领取");
        } else if (taskStatus == 2) {
            viewHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.shape_gray_btn);
            viewHolder.binding.ibTaskBtn.setText("已领取");
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public final class ViewFirstHolder extends RecyclerView.ViewHolder {
        public TaskItemBinding binding;

        public ViewFirstHolder(View itemView, TaskItemBinding binding) {
            super(itemView);

            this.binding = binding;
            // The position is read when the tap happens, not when the row is bound, so it follows
            // later list moves. A NO_POSITION value of -1 is caught by the position < 0 check.
            View.OnClickListener clickListener = view -> {
                int position = getAdapterPosition();
                if (mList == null || mList.size() == 0 || position < 0 || position >= mList.size()) {
                    return;
                }
                TaskEntity.DataDTO.DayTaskListDTO taskEntity = mList.get(position);
                if (listener != null) {
                    listener.onItemClick(view, taskEntity);
                }

            };
            binding.ibTaskBtn.setOnClickListener(clickListener);
        }
    }
}
