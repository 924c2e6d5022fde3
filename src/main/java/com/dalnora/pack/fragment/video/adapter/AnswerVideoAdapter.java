/*
 * Drives a pager of full-screen video pages, each with two answer options. Binding a page sets up
 * its looping player with a proxied URL, then builds two answer models in a reused list: one from
 * the subject name and one from the first error answer. It orders them by Chinese collation on
 * every page except position 0. A tap on an option is rejected by a fast double-click check, a
 * login check, an already-submitted check and an already-answered check, in that order. Only a tap
 * that passes all four is reported to the answer listener, then scale-animated; a wrong pick
 * starts a pulsing hand on the other option. One hand-pulse animator is shared across all pages,
 * so only one hand pulses at a time. Autoplay on bind happens once for mInitPosition, or once
 * after setIsRefresh(true).
 */
package com.dalnora.pack.fragment.video.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.appbox.baseutils.ClickUtils;
import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.Logger;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.databinding.ItemViewPagerBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.entity.AnswerModule;
import com.dalnora.pack.fragment.video.entity.VideoItemEntity;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.utils.JZIjkMediaPlayer;
import com.dalnora.pack.view.VideoPlayer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AnswerVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AnswerVideoAdapter";
    private final List<VideoItemEntity> mVideoList;
    private Context mContext;
    //默认加载第一条 与其他item不同点 初始化数据调用时使用
    private int mInitPosition = 0;
    /**
     * Cleared and refilled on every bind; its contents are only meaningful inside setAnswerData.
     */
    private final List<AnswerModule> answerListBeanList = new ArrayList<>();
    private AnimatorSet anim1;
    private AnimatorSet anim2;
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;
    private int currentPosition = -1;
    private boolean isGuide = false;
    /**
     * A one-shot flag: the next bind, at any position, autostarts its player and then resets the
     * flag to false.
     */
    private boolean isRefresh;

    private AnimatorSet handGuideAnim;
    /**
     * Overwritten on every bind, so it holds the holder most recently bound.
     */
    private VideoItemHolder videoItemHolder;


    public AnswerVideoAdapter(Context context, List<VideoItemEntity> list) {
        this.mContext = context;
        mVideoList = list;
    }

    public void setInitPosition(int initPosition) {
        this.mInitPosition = initPosition;
    }

    /**
     * Returns the adapter's own list, so any edits the caller makes change what the adapter binds.
     */
    public List<VideoItemEntity> getData() {
        return mVideoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so that context must
        // not be null.
        ItemViewPagerBinding binding = ItemViewPagerBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new VideoItemHolder(mContext, binding.getRoot(), binding);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is logged and ends the bind, leaving the page partly set
        // up.
        try {
            Logger.d(TAG, " onBindViewHolder:" + position);
            if (mVideoList == null || mVideoList.size() == 0) {
                return;
            }
            // 更新item高度
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoItemHolder = (VideoItemHolder) holder;
            videoItemHolder.setData(mVideoList.get(position));
            setAnswerData(videoItemHolder, position);
            // mInitPosition is set to -1 after use, so only the first bind at that position
            // autostarts. For example, after setInitPosition(3), the first bind of position 3
            // starts playback, and a later rebind of position 3 does not.
            if (position == mInitPosition || isRefresh) {
                if (isRefresh) {
                    isRefresh = false;
                }
                mInitPosition = -1;
                // The instanceof test already rules out null; playback starts only when the first
                // child is a VideoPlayer.
                if (videoItemHolder.binding.videoLayout.getChildAt(0) != null && videoItemHolder.binding.videoLayout.getChildAt(0) instanceof VideoPlayer) {
                    VideoPlayer player = (VideoPlayer) videoItemHolder.binding.videoLayout.getChildAt(0);
                    player.startVideo();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "AnswerVideoAdapter error:" + e.getMessage());
        }
    }

    /**
     * Rebuilds both options for the page at the given position and attaches both tap listeners.
     * The listeners are attached outside the try block, so they are set even if building the
     * options fails.
     */
    public void setAnswerData(VideoItemHolder holder, int position) {
        try {
            answerListBeanList.clear();
            // An isSubmit of 1 is stored on the subject-name option and 2 on the error-answer
            // option. Any other value leaves both options at 0.
            int mStatus = mVideoList.get(position).videoEntity.getIsSubmit();
            AnswerModule data1 = new AnswerModule();
            data1.setAnswer_name(mVideoList.get(position).videoEntity.getSubject_name());
            data1.setWrong_status(0);
            data1.setWrong_mask(0);
            data1.setItem_select(false);
            int isSubmit1 = 0;
            if (mStatus == 1) {
                isSubmit1 = 1;
            }
            data1.setIsSubmit(isSubmit1);
            answerListBeanList.add(data1);


            AnswerModule data2 = new AnswerModule();
            // An empty error-answer list throws here. The catch below then skips setData on both
            // item views.
            data2.setAnswer_name(mVideoList.get(position).videoEntity.getError_answer().get(0));
            data2.setWrong_status(1);
            data2.setWrong_mask(0);
            data2.setItem_select(false);
            int isSubmit2 = 0;
            if (mStatus == 2) {
                isSubmit2 = 2;
            }
            data2.setIsSubmit(isSubmit2);
            answerListBeanList.add(data2);

            Logger.d(TAG, " isetHandGuide currentPosition " + currentPosition + " position " + position);
            // At position 0, the subject-name option stays in the first slot. On other pages, the
            // slot depends only on how the two names collate.
            if (position != 0) {
                Collections.sort(answerListBeanList, new Comparator<AnswerModule>() {
                    @Override
                    public int compare(AnswerModule item1, AnswerModule item2) {
                        //Collator 类是用来执行区分语言环境的 String 比较的
                        Collator instance = Collator.getInstance(Locale.CHINESE);
                        return instance.compare(item1.getAnswer_name(), item2.getAnswer_name());
                    }
                });
                Logger.d(TAG, " isetHandGuide currentPosition111 " + currentPosition + " position " + position);
            }

            // The index passed to each item view is its slot, which matches the itemId reported on
            // tap.
            holder.binding.item1.setData(0, answerListBeanList.get(0));
            holder.binding.item2.setData(1, answerListBeanList.get(1));
        } catch (Exception e) {
            Logger.d(TAG, " isetHandGuide Exception " + e.getMessage());
        }
        // The listener captures the bind-time position, while the submit status is read live from
        // the list. This way, a status the caller updates after a submit blocks further taps on
        // this page.
        holder.binding.item1.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            if (!AccountManager.getInstance().isUserLogin()) {
                DialogHelper.showWxLoginDialog(mContext, true);
                return;
            }
            int status = mVideoList.get(position).videoEntity.getIsSubmit();
            if (status == 1 || status == 2) {
                Toast.makeText(mContext, "该题已答过，滑动去答下一题！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Checking both items allows only one answer per page.
            if (holder.binding.item1.isAnswered() || holder.binding.item2.isAnswered()) {
                return;
            }

            if (onAnswerItemClickListner != null) {
                onAnswerItemClickListner.onAnswerItemClick(position, 0, holder.binding.item1.getAnswer(isGuide), holder.binding.item1.isRightAnswer());
            }
            // The tapped option's own hand is removed first. If the pick is wrong, the hand then
            // moves to the other option.
            removeHandGuide(holder.binding.imgGuideItem1);
            setAnim1(holder.binding.item1);
            if (!holder.binding.item1.isRightAnswer()) {
                // 答错后，给出正确答案引导
                showHandGuide(holder.binding.imgGuideItem2);
            }
        });
        holder.binding.item2.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            if (!AccountManager.getInstance().isUserLogin()) {
                DialogHelper.showWxLoginDialog(mContext, true);
                return;
            }
            int status = mVideoList.get(position).videoEntity.getIsSubmit();
            if (status == 1 || status == 2) {
                Toast.makeText(mContext, "该题已答过，滑动去答下一题！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (holder.binding.item2.isAnswered() || holder.binding.item1.isAnswered()) {
                return;
            }

            if (onAnswerItemClickListner != null) {
                onAnswerItemClickListner.onAnswerItemClick(position, 1, holder.binding.item2.getAnswer(isGuide), holder.binding.item2.isRightAnswer());
            }
            removeHandGuide(holder.binding.imgGuideItem2);
            setAnim2(holder.binding.item2);
            if (!holder.binding.item2.isRightAnswer()) {
                // 答错后，给出正确答案引导
                showHandGuide(holder.binding.imgGuideItem1);
            }
        });
        // Both hands start hidden on every bind, because a recycled holder may still show one.
        removeHandGuide(holder.binding.imgGuideItem1);
        removeHandGuide(holder.binding.imgGuideItem2);
    }

    /**
     * Cancelling first stops the previous item-1 pop, which may be running on another page, before
     * a new one starts.
     */
    private void setAnim1(View v) {
        if (anim1 != null) {
            anim1.cancel();
        }
        // A fresh set per tap, so earlier taps' animators on other pages do not run again. Both
        // setAnim methods overwrite the scaleX and scaleY fields.
        anim1 = new AnimatorSet();
        scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1.1f, 1.0f);
        scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1.1f, 1.0f);
        anim1.setDuration(200);
        anim1.setInterpolator(new DecelerateInterpolator());
        anim1.play(scaleX).with(scaleY);
        anim1.start();
    }

    private void setAnim2(View v) {
        if (anim2 != null) {
            anim2.cancel();
        }
        anim2 = new AnimatorSet();
        scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1.1f, 1.0f);
        scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1.1f, 1.0f);
        anim2.setDuration(200);
        anim2.setInterpolator(new DecelerateInterpolator());
        anim2.play(scaleX).with(scaleY);
        anim2.start();
    }

    /**
     * Shows the hand and pulses it endlessly, scaling to 1.15 and back every 500 ms, until
     * removeHandGuide or another showHandGuide cancels the shared set.
     */
    public void showHandGuide(View handGuide) {
        handGuide.setVisibility(View.VISIBLE);
        // A fresh set runs only this hand; the last hand's pulse stops.
        if (handGuideAnim != null) {
            handGuideAnim.cancel();
        }
        handGuideAnim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(handGuide, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(handGuide, "scaleY", 1.0f, 1.15f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        handGuideAnim.setDuration(500);
        handGuideAnim.setInterpolator(new DecelerateInterpolator());
        handGuideAnim.play(scaleX).with(scaleY);
        // Raises the hand above its siblings so the option view does not cover it.
        handGuide.bringToFront();
        handGuideAnim.start();
    }

    private void removeHandGuide(View handGuide) {
        handGuide.clearAnimation();
        // clearAnimation does not reach the property animators: a shown hand's endless pulse is
        // the running set, cancelled here.
        if (handGuideAnim != null && handGuide.getVisibility() == View.VISIBLE) {
            handGuideAnim.cancel();
        }
        handGuide.setVisibility(View.GONE);
    }

    /**
     * With fromSubmit, this only clears both hands. Otherwise, for an unsubmitted question, it
     * shows a hand on each option whose name equals the subject name and that is not selected, and
     * hides the other hand. A submitted question's hands are left as they are.
     */
    public void setHandGuide(int position, VideoItemHolder holder, boolean fromSubmit) {
        if (holder == null) {
            return;
        }
        if (fromSubmit) {
            removeHandGuide(holder.binding.imgGuideItem1);
            removeHandGuide(holder.binding.imgGuideItem2);
            return;
        }

        if (mVideoList.get(position).videoEntity.getIsSubmit() == 0) {

            if (!mVideoList.get(position).videoEntity.getSubject_name().equals(holder.binding.item1.getItemName()) || holder.binding.item1.isSelected()) {
                removeHandGuide(holder.binding.imgGuideItem1);
            } else {
                showHandGuide(holder.binding.imgGuideItem1);
            }

            if (!mVideoList.get(position).videoEntity.getSubject_name().equals(holder.binding.item2.getItemName()) || holder.binding.item2.isSelected()) {
                removeHandGuide(holder.binding.imgGuideItem2);
            } else {
                showHandGuide(holder.binding.imgGuideItem2);
            }
        }
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }


    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    public static class VideoItemHolder extends RecyclerView.ViewHolder {
        public ItemViewPagerBinding binding;

        public VideoItemHolder(Context context, View itemView, ItemViewPagerBinding binding) {
            super(itemView);
            this.binding = binding;
        }

        /**
         * Plays through the app's proxy cache for the play URL and uses the cover URL as the
         * poster. The source loops, and playback also starts here whenever this holder's adapter
         * position is 0.
         */
        public void setData(VideoItemEntity node) {
            String proxyUrl = BaseApplication.getProxyCache().getProxyUrl(node.videoEntity.getPlay_url());
            ImageLoader.loadImage(binding.videoLayout.posterImageView, node.videoEntity.getCover_url());
            JZDataSource dataSource = new JZDataSource(proxyUrl);
            dataSource.looping = true;
            binding.videoLayout.setUp(dataSource, 0, JZIjkMediaPlayer.class);
            if (getAdapterPosition() == 0) {
                binding.videoLayout.startVideo();
            }
        }

    }

    private OnAnswerItemClickListener onAnswerItemClickListner;

    public interface OnAnswerItemClickListener {
        /**
         * itemId is 0 for the first option view and 1 for the second, matching the slot order
         * after sorting.
         */
        void onAnswerItemClick(int position, int itemId, String answer, boolean isRightAnswer);
    }

    /**
     * Until this is set, a tap that passes the checks still animates and may show a hand, but
     * nothing is reported.
     */
    public void setOnAnswerItemClickListner(OnAnswerItemClickListener onAnswerItemClickListner) {
        this.onAnswerItemClickListner = onAnswerItemClickListner;
    }

}
