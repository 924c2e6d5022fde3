/*
 * Runs a vertically paged short-video quiz feed with cash rewards, rewarded ads and a scrolling
 * barrage. onCreateView builds the pager and adapter, then loadVideoData posts for a batch of
 * videos. doSuccess parses the batch into tempVideoAdList, and handleDataList swaps or appends it
 * into mVideoList, which the adapter shares. Page changes from ViewPagerLayoutManager reset the
 * answer overlay, preload ahead, play the top child and may fetch more. A correct answer goes
 * through submitAnswer, which updates AccountManager, may force an ad via showAd, and starts a
 * ten-second countdown that scrolls to the next video; isLoading and isLoadingMore keep loads from
 * overlapping.
 */
package com.dalnora.pack.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.appbox.baseutils.ClickUtils;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HbRainActivity;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.databinding.FragmentVideoBinding;
import com.dalnora.pack.databinding.TitleViewBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.fragment.withdraw.entry.DoubleRewardEntry;
import com.dalnora.pack.fragment.video.adapter.AnswerVideoAdapter;
import com.dalnora.pack.fragment.video.entity.VideoEntity;
import com.dalnora.pack.fragment.video.entity.VideoItemEntity;
import com.dalnora.pack.fragment.video.viewpager.OnViewPagerListener;
import com.dalnora.pack.fragment.video.viewpager.ViewPagerLayoutManager;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.ad.AdManager;
import com.dalnora.pack.sound.SoundPlayer;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.ConfigFlagUtils;
import com.dalnora.pack.utils.DisplayUtils;
import com.dalnora.pack.utils.GameApi;
import com.dalnora.pack.utils.MoneyFormatUtils;
import com.dalnora.pack.utils.PulseHelper;
import com.dalnora.pack.utils.RedPacketRain;
import com.dalnora.pack.utils.TimeFormatUtils;
import com.dalnora.pack.utils.VideoPreloader;
import com.dalnora.pack.view.VideoPlayer;
import com.google.gson.reflect.TypeToken;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers with EventBus and AccountManager in addListener and unregisters both in onDestroyView,
 * so callbacks that can still arrive after the view is gone check binding for null before touching
 * views.
 */
public class AnswerVideoFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {

    private static final String TAG = "AnswerVideoFragment";

    /**
     * Assigned in onAttach, which runs before onCreateView, so initViews can hand it to the layout
     * manager and adapter; the reward handler casts it to HomeActivity and the rain launcher casts
     * it to Activity.
     */
    public Context mContext;
    private FragmentVideoBinding binding;
    private CountDownTimer answerTimer;
    /**
     * Bound to the main looper so delayed work such as the red-packet rain launch runs on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same list instance is given to AnswerVideoAdapter, so each change here must be followed
     * by a notify call on the adapter.
     */
    private List<VideoItemEntity> mVideoList = new ArrayList<>();
    /**
     * Holds only the batch parsed from the latest response; it is cleared on each success, and
     * handleDataList uses its size to work out the inserted range.
     */
    private List<VideoItemEntity> tempVideoAdList = new ArrayList<>();

    /**
     * True while a feed request is in flight; the recycler's touch listener returns it, so swipes
     * are swallowed until the request ends.
     */
    private boolean isLoading;
    /**
     * Guards load-more so prestrainLoad and onPageSelected do not both start one; handleStatus
     * always sets it to the same value as isLoading.
     */
    private boolean isLoadingMore = false;
    /**
     * Set again on each fresh (non-append) load, so the first video of the new list becomes mVid
     * exactly once.
     */
    private boolean isSetVid = true;
    /**
     * Raised by pull-to-refresh and consumed in handleDataList, which passes it to the adapter
     * once and then clears it.
     */
    private boolean isRefresh;
    private ViewPagerLayoutManager mLayoutManager;
    private AnswerVideoAdapter mVideoAdapter;
    /**
     * Starts at 0, so the first onPageSelected for page 0 returns early and does not restart the
     * already-playing first video.
     */
    private int mCurrentSelectedPosition = 0;
    private String mVid = "";
    /**
     * Makes b_start_play fire only for the first successful load of this fragment instance.
     */
    private boolean isFirstLoadDate = true;
    /**
     * True once the server accepts a correct answer for the current page; a page change resets it,
     * and while it is set the completion handler skips the hand guide.
     */
    private boolean isSubmit = false;
    private VideoPlayer videoView;
    /**
     * Wall-clock start of the current playback, compared with the video duration when a completion
     * event arrives.
     */
    private long startPlayTime = 0;
    private int complteionNum = 0;
    private long pausePlayTime = 0;
    /**
     * Set when the server demands a forced ad; while true, a full red-packet rain progress does
     * not auto-launch the rain screen.
     */
    private boolean isForceStatus = false;
    /**
     * Kept so the highlight's click handler can remove the guide it belongs to.
     */
    private Controller withdraw_guide;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(TAG, "setUserVisibleHint isVisible " + isVisibleToUser);
        VideoPlayer.showWifiTip = isVisibleToUser;
        if (isVisibleToUser && !isFirstEnter) {
            initImmersionBar();
        }
        playPauseVideo(0, isVisibleToUser);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(getLayoutInflater());
        initViews();
        initDatas();
        addListener();
        loadVideoData(false);
        return binding.getRoot();
    }

    /**
     * Shows the new-user dialog if it is due, fills the progress widgets from the current public
     * info, and sets up the barrage toggle; the cash entry is hidden whenever the config flag is
     * set.
     */
    private void initDatas() {
        showNewUserGuideDialog();
        updatePublicMsg();
        initBarrageView();

        if (ConfigFlagUtils.isConfigFlagSet()) {
            binding.answerCashRl.setVisibility(View.GONE);
        } else {
            binding.answerCashRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stored flag defaults to true; when it is off, only the icon is switched here and the
     * barrage view keeps its layout visibility.
     */
    private void initBarrageView() {
        if (SpUtils.getBoolean("key_barrage_status", true)) {
            binding.barrageView.setVisibility(View.VISIBLE);
            binding.checkboxIcon.setImageResource(R.drawable.open_barrage);
        } else {
            binding.checkboxIcon.setImageResource(R.drawable.close_barrage);
        }
        binding.checkboxIcon.setOnClickListener(this);
    }

    private void initViews() {
        mLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        binding.videoRecyclerview.setLayoutManager(mLayoutManager);
        mVideoAdapter = new AnswerVideoAdapter(mContext, mVideoList);
        // A wrong answer marks the item unsubmitted and starts a countdown without the
        // double-reward button; a right answer marks it submitted and leaves the countdown to
        // submitAnswer's success path.
        mVideoAdapter.setOnAnswerItemClickListner((int position, int anwserNum, String anwserStr, boolean isRight) -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("is_right", isRight + "");
            EventTracker.track("u_submit_answer", params);
            if (!isRight) {
                SoundPlayer.getInstance().play(getContext(), R.raw.answer_error);
                mVideoList.get(position).videoEntity.setIsSubmit(0);
                showFbTimer(false);
            } else {
                mVideoList.get(position).videoEntity.setIsSubmit(1);
                submitAnswer();
            }
        });
        binding.videoRecyclerview.setAdapter(mVideoAdapter);
        binding.rlAnswerVideoRight.setOnClickListener(this);
        binding.answerCashRl.setOnClickListener(this);
        binding.hbRainRl.setOnClickListener(this);
    }

    /**
     * Retry on the error layout and pull-to-refresh both start a fresh (non-append) load; only
     * pull-to-refresh raises isRefresh.
     */
    private void addListener() {
        EventBus.getDefault().register(this);
        AccountManager.getInstance().addListener(this);
        binding.networkErrorLayout.setRefreshListener(() -> loadVideoData(false));
        binding.swipeRefresh.setOnRefreshListener(() -> {
            isRefresh = true;
            loadVideoData(false);
        });

        // Returning true consumes the touch, so while isLoading is set the user cannot page
        // through a list that is about to be replaced.
        binding.videoRecyclerview.setOnTouchListener((v, event) -> isLoading);

        OnViewPagerListener pagerListener = new OnViewPagerListener() {
            @Override
            public void onPageRelease() {

            }

            @Override
            public void onPageStart(boolean isNext, int postion) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {

                // A report of the page already selected, such as page 0 at start, would otherwise
                // restart the video and reset the overlay.
                if (mCurrentSelectedPosition == position) {
                    return;
                }

                if (mVideoList == null || mVideoList.size() == 0) {
                    return;
                }

                // Any countdown and answer overlay belong to the page being left, so they are torn
                // down before the new page starts.
                cancelAnswerTime();
                binding.fbVideoIv.clearAnimation();
                binding.rlAnswerVideo.setVisibility(View.GONE);
                isSubmit = false;

                // Only forward moves preload, and only the video two ahead: at position 4 of 10 it
                // preloads index 6; at position 8 it skips, because 10 < 10 fails.
                if (position > mCurrentSelectedPosition) {
                    if ((position + 2) < mVideoList.size() && mVideoList.get((position + 2)) != null) {
                        VideoPreloader.getInstance().preload(BaseApplication.getProxyCache().
                                getProxyUrl(mVideoList.get((position + 2)).videoEntity.getPlay_url()));
                    }

                }

                // Rebinds the page being left so its item view is redrawn from its entity state.
                mVideoAdapter.notifyItemChanged(mCurrentSelectedPosition);

                if (mVideoList.size() > position) {
                    mVid = mVideoList.get(position).videoEntity.getVid();
                }

                // Plays attached child 0, which this code treats as the newly selected page.
                playVideo(0);

                prestrainLoad();

                // A load-more that prestrainLoad already started has set isLoadingMore, so this
                // second trigger is skipped.
                if (isBottom && !isLoadingMore) {
                    loadVideoData(true);
                }

                mCurrentSelectedPosition = position;
            }
        };

        mLayoutManager.setOnViewPagerListener(pagerListener);

    }

    /**
     * With isLoadMore false the adapter's start position goes back to 0 and the spinner shows;
     * with true, results are appended by handleDataList.
     */
    private void loadVideoData(boolean isLoadMore) {
        // isNetworkAvailable is called first for its side effect of showing or hiding the error
        // layout, even when a request is already running.
        if (!isNetworkAvailable() || isLoading) {
            // A request in flight keeps its flags; it clears them itself when it ends.
            if (!isLoading) {
                handleStatus(false);
            }
            return;
        }

        isLoading = true;
        if (!isLoadMore) {
            mVideoAdapter.setInitPosition(0);
            binding.swipeRefresh.setRefreshing(true);
        }

        try {
            // Success and error arrive through SimpleCallBack; success data is cast to String and
            // passed on with the isLoadMore value captured here.
            RetrofitHttpManager.post("https://api.example/game/video").execute(new SimpleCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // After onDestroyView there is no feed left to fill or unlock.
                    if (binding != null) {
                        handleResponse((String) data);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Unlocks the feed (touch blocker, load guards, spinner) for the next try.
                    if (binding != null) {
                        handleStatus(false);
                    }
                }

                // Forwards to the base onSuccess and then to doSuccess, which parses and either
                // fills the list or unlocks the feed on its own.
                public void handleResponse(String responseData) {
                    super.onSuccess(responseData);
                    doSuccess(isLoadMore, responseData);
                }
            });
        } catch (Exception e) {
            handleStatus(false);
            Logger.e("feedlog", "getSmallVideoList error:" + e.getMessage());
        }
    }


    /**
     * Shows the error layout when there is no network and hides it otherwise, so every call also
     * updates that layout.
     */
    private boolean isNetworkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            binding.networkErrorLayout.set404Visiable(true);
            return false;
        }
        binding.networkErrorLayout.set404Visiable(false);
        return true;
    }

    /**
     * Each path that ends a load calls this with false, which clears both guards together and
     * stops the spinner.
     */
    public void handleStatus(boolean isLoading) {
        this.isLoading = isLoading;
        this.isLoadingMore = isLoading;
        binding.swipeRefresh.setRefreshing(isLoading);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Releases all players first so only one video plays; if there is no child or it is not a
     * VideoPlayer, nothing is started and startPlayTime is kept.
     */
    private void playVideo(int index) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        View view = binding.videoRecyclerview.getChildAt(index);
        if (view == null) {
            return;
        }
        Jzvd.releaseAllVideos();

        FrameLayout videoLayout = view.findViewById(R.id.video_layout);
        if (!(videoLayout instanceof VideoPlayer)) {
            return;
        }

        videoView = (VideoPlayer) videoLayout;
        videoView.startVideo();
        // The completion handler measures elapsed time from here.
        startPlayTime = System.currentTimeMillis();

    }

    /**
     * Starts load-more when the last visible item is within three of the end: with 20 items, a
     * last visible position of 17 triggers, 16 does not; the five-item check is only logged.
     */
    private void prestrainLoad() {
        int lastvisableItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItem = mLayoutManager.getItemCount();
        boolean isLoadMore = lastvisableItem >= totalItem - 5;
        Logger.d("feedlog", "isLoadMore: " + isLoadMore + "isLoadingMore:" + isLoadingMore);
        if ((lastvisableItem >= totalItem - 3) && !isLoadingMore) {
            // Set before the call so onPageSelected's isBottom trigger sees it; if loadVideoData
            // refuses, the running request or its own handleStatus(false) clears it.
            isLoadingMore = true;
            Logger.d("feedlog", "addOnScrollListener onLoadMore ");
            loadVideoData(true);
        }
    }

    private void doSuccess(boolean isLoadMore, String object) {

        try {
            Logger.e("feedlog", " doSuccess isLoadMore:" + isLoadMore + "  " + object);
            JSONObject jsonObject = new JSONObject(object);
            if (jsonObject.optInt("code") != 1) {
                handleStatus(false);
                return;
            }

            // A fresh list replaces every page, so any running countdown and overlay are cleared
            // before it arrives.
            if (!isLoadMore) {
                binding.rlAnswerVideo.setVisibility(View.GONE);
                binding.fbVideoIv.clearAnimation();
                cancelAnswerTime();
            }

            binding.networkErrorLayout.set404Visiable(false);
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray videoData = data.optJSONArray("video_data");
            // An empty batch leaves the current list untouched and only releases the guards.
            if (videoData == null || videoData.length() == 0) {
                handleStatus(false);
                return;
            }

            // mVid is only picked from the first item again when the list is being replaced.
            if (!isLoadMore) {
                isSetVid = true;
                mVideoList.clear();
            }

            tempVideoAdList.clear();

            Type type = new TypeToken<ArrayList<VideoEntity>>() {
            }.getType();
            List<VideoEntity> videoEntityList = GsonUtils.getGson().fromJson(videoData.toString(), type);
            for (int i = 0; i < videoEntityList.size(); i++) {
                VideoEntity videoEntity = videoEntityList.get(i);
                VideoItemEntity itemEntity = new VideoItemEntity(videoEntity, VideoItemEntity.SHORT_VIDEO_TYPE);
                tempVideoAdList.add(itemEntity);
            }

            // Items 1 and 2 of the batch are preloaded because item 0 is played straight away;
            // smaller batches get no preload here.
            if (tempVideoAdList.size() >= 3) {
                String next1Url = BaseApplication.getProxyCache().getProxyUrl(tempVideoAdList.get(1).videoEntity.getPlay_url());
                VideoPreloader.getInstance().preload(next1Url);
                String next2Url = BaseApplication.getProxyCache().getProxyUrl(tempVideoAdList.get(2).videoEntity.getPlay_url());
                VideoPreloader.getInstance().preload(next2Url);
            }

            if (isFirstLoadDate) {
                isFirstLoadDate = false;
                HashMap<String, String> params = new HashMap<>();
                // Uses the first video of the batch.
                params.put("videoId", tempVideoAdList.get(0).videoEntity.getVid());
                EventTracker.track("b_start_play", params);
            }

            // Guards are released before the adapter is notified, so paging and touch work again
            // as soon as the new items appear.
            handleStatus(false);
            handleDataList(isLoadMore);

        } catch (Exception e) {
            handleStatus(false);
            Logger.e("feedlog", "doSuccess error:" + e.getMessage());
        }

    }

    /**
     * Exceptions here are swallowed, so the list and adapter are left in whatever state was
     * reached.
     */
    private void handleDataList(boolean isLoadMore) {

        try {
            if (!isLoadMore) {
                mVideoList.clear();
            }

            // The adapter is told once about a pull-to-refresh; the flag is then cleared so later
            // appends are not treated as a refresh.
            if (isRefresh) {
                mVideoAdapter.setIsRefresh(isRefresh);
                isRefresh = false;
            }

            mVideoList.addAll(tempVideoAdList);
            if (isSetVid && mVideoList.size() > 0) {
                isSetVid = false;
                mVid = mVideoList.get(0).videoEntity.getVid();
            }

            // An appended batch is inserted after the old items; a new list replaces them all.
            if (isLoadMore) {
                // The inserted range starts at the old size: 10 items plus a batch of 5 gives size
                // 15, so 5 items are inserted at position 10.
                binding.videoRecyclerview.getAdapter().notifyItemRangeInserted(mVideoList.size() - tempVideoAdList.size(), tempVideoAdList.size());
            } else {
                binding.videoRecyclerview.getAdapter().notifyDataSetChanged();
            }

        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BarrageMessageEvent messageEvent) {
        if (messageEvent.code != 1) return;
        if (binding != null) {
            binding.barrageView.showWinMessage(messageEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        if (messageEvent.messageCode == 6) {
            complteionNum++;
            int findIndex = 0;

            // The top child's adapter position says which page finished, so the guide goes only to
            // the page that is also selected.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.videoRecyclerview.getChildAt(findIndex).getLayoutParams();
            int viewAdapterPosition = layoutParams.getViewAdapterPosition();
            AnswerVideoAdapter.VideoItemHolder answerVideoViewHolder = (AnswerVideoAdapter.VideoItemHolder) binding.videoRecyclerview.findViewHolderForAdapterPosition(viewAdapterPosition);

            // If no player was started yet, the top child's player is used for the duration.
            if (videoView == null) {
                View view = binding.videoRecyclerview.getChildAt(findIndex);
                if (view == null) {
                    return;
                }

                FrameLayout videoLayout = view.findViewById(R.id.video_layout);
                if (!(videoLayout instanceof VideoPlayer)) {
                    return;
                }

                videoView = (VideoPlayer) videoLayout;
            }

            long current = System.currentTimeMillis();
            long diffTime = (current - startPlayTime);
            long duration = videoView.getDuration();
            // A zero duration means it is not known yet, so nothing is tracked.
            if (videoView.getDuration() == 0) {
                return;
            }
            // The duration is compared directly with the wall-clock milliseconds since
            // startPlayTime: started 30 000 ms ago with a duration of 25 000 counts as complete.
            if (complteionNum >= 1 && (diffTime >= duration)) {
                HashMap<String, String> params = new HashMap<>();
                // A position of -1 falls back to the first video.
                params.put("videoId", mVideoList.get(mCurrentSelectedPosition == -1 ? 0 : mCurrentSelectedPosition).videoEntity.getVid());
                params.put("duration", duration + "");
                EventTracker.track("b_video_complete", params);
                if (!isSubmit && mCurrentSelectedPosition == viewAdapterPosition) {
                    mVideoAdapter.setHandGuide(viewAdapterPosition, answerVideoViewHolder,false);
                }

            }
        }

    }

    /**
     * The child at pos is only checked to be a VideoPlayer; resume and pause themselves go through
     * the player library's static calls, and any exception is ignored.
     */
    private void playPauseVideo(int pos, boolean needPlay) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        try {
            View view = binding.videoRecyclerview.getChildAt(pos);
            if (view == null) {
                return;
            }
            FrameLayout videoLayout = view.findViewById(R.id.video_layout);
            if (videoLayout == null) return;
            if (videoLayout instanceof VideoPlayer) {
                if (needPlay) {
                    Jzvd.goOnPlayOnResume();
                } else {
                    Jzvd.goOnPlayOnPause();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause ");
        // Only the visible page pauses, so a hidden fragment does not act on the shared player.
        if (getUserVisibleHint()) {
            playPauseVideo(0, false);
        }
        if (binding != null) {
            binding.barrageView.stopShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initImmersionBar();
        if (getUserVisibleHint()) {
            playVideo(0);
        }
        boolean status = SpUtils.getBoolean("key_barrage_status", true);
        if (RemoteConfig.reviewing == 0 && status) {
            if (binding.barrageView != null) binding.barrageView.loadScrollMessages();
        }
    }


    /**
     * Without a network it only shows a toast, so no countdown or overlay appears for that answer.
     */
    private void submitAnswer() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            DialogHelper.showToast("请检查网络");
            return;
        }
        GameApi.submitAnswer(GameApi.buildDefaultParams(), new GameApi.RewardCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 1 marks the answer accepted and updates the balance; failures and
                    // parse errors are ignored.
                    if (jsonObject.optInt("code") == 1) {
                        isSubmit = true;
                        DoubleRewardEntry submitAnswerEntity = GsonUtils.getGson().fromJson(response, DoubleRewardEntry.class);
                        DoubleRewardEntry.DataDTO dataDTO = submitAnswerEntity.getData();
                        if (dataDTO != null) {
                            AccountManager.getInstance().setCashBalance(dataDTO.getCash_balance());
                            if (dataDTO.getCash_reward() > 0) {
                                // Called directly rather than posted, with code 2, which the
                                // reward handler shows as the answer reward toast.
                                onMessageEvent(new LottieRedMessageEvent(2, dataDTO.getCash_reward()));
                            }

                            JSONObject public_jsonObject = jsonObject.optJSONObject("data").optJSONObject("public");
                            if (public_jsonObject != null) {
                                AccountManager.getInstance().setPublicInfo(public_jsonObject);
                                // A force_status of 1 shows a forced ad and skips the countdown;
                                // otherwise the withdraw guide may follow a second later and the
                                // countdown shows the double-reward button.
                                if (public_jsonObject.optInt("force_status", 0) == 1) {
                                    isForceStatus = true;
                                    showAd(true);
                                } else {
                                    isForceStatus = false;
                                    if (public_jsonObject.optInt("extract_status") == 1) {
                                        binding.answerCashRl.postDelayed(this::showGuide, 1000);
                                    }
                                    showFbTimer(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Wraps showWithDrawGuide so it can be passed as a method reference from inside the
            // callback.
            private void showGuide() {
                showWithDrawGuide();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The overlay is shown first; without the ad button, INVISIBLE keeps its space in the layout.
     * Any earlier countdown is cancelled, so at most one runs.
     */
    private void showFbTimer(boolean isShowAd) {
        binding.rlAnswerVideo.setVisibility(View.VISIBLE);
        if (isShowAd) {
            binding.rlAnswerVideoRight.setVisibility(View.VISIBLE);
            binding.fbVideoTv.setText(Html.fromHtml("翻倍领取<font color = '#FFF982'>20元</font>"));
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.scale_bt);
            anim.setFillAfter(true);
            binding.fbVideoIv.startAnimation(anim);
        } else {
            binding.rlAnswerVideoRight.setVisibility(View.INVISIBLE);
        }
        cancelAnswerTime();
        // Ten seconds in one-second ticks; each tick writes the remaining whole seconds through
        // TimeFormatUtils.
        answerTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.rlAnswerVideoTime.setText(Html.fromHtml("<font color = '#FEE97F'>" + TimeFormatUtils.formatDuration(millisUntilFinished / 1000) + "</font> 秒后自动切歌"));
            }

            @Override
            public void onFinish() {
                try {
                    // It moves to the next video only when this page is visible and
                    // RedPacketRain.rainPaused is false; the overlay is hidden either way.
                    if (getUserVisibleHint() && !RedPacketRain.rainPaused) {
                        toScrollPos();
                    }
                    binding.rlAnswerVideo.setVisibility(View.GONE);
                    binding.fbVideoIv.clearAnimation();
                    cancelAnswerTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Safe to call repeatedly; nulling the field makes a second call do nothing.
     */
    private void cancelAnswerTime() {
        if (answerTimer != null) {
            answerTimer.cancel();
            answerTimer = null;
        }
    }

    /**
     * A position of -1 would give 0, which is bumped to 1; the smooth scroll then ends in
     * onPageSelected, which plays the new page.
     */
    private void toScrollPos() {
        try {
            int nextPos = mCurrentSelectedPosition + 1;
            if (nextPos == 0) {
                nextPos = 1;
            }
            binding.videoRecyclerview.smoothScrollToPosition(nextPos);
        } catch (Exception e) {
            Logger.d(TAG, "onJump Exception e " + e.getMessage());
        }
    }

    /**
     * The timer is cancelled before binding is nulled because its tick and finish callbacks write
     * to binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAnswerTime();
        binding = null;
        AccountManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view id within ClickUtils' window are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {

            case R.id.answer_cash_rl:
                // Posts code 2 with the "key_my_page" key; the withdraw guide's highlight click
                // posts the same event.
                EventBus.getDefault().post(new MessageEvent(2, "key_my_page"));
                break;
            case R.id.rl_answer_video_right:
                // The double-reward button closes the overlay and countdown, then shows a
                // non-forced ad.
                binding.rlAnswerVideo.setVisibility(View.GONE);
                binding.fbVideoIv.clearAnimation();
                cancelAnswerTime();
                showAd(false);
                break;
            case R.id.checkbox_icon:
                // Flips the stored barrage flag and starts or stops the scrolling messages to
                // match.
                boolean status = SpUtils.getBoolean("key_barrage_status", true);
                if (status) {
                    EventTracker.track("b_click_barrage_close", null);
                    binding.barrageView.stopShow();
                    binding.barrageView.setVisibility(View.GONE);
                    binding.checkboxIcon.setImageResource(R.drawable.close_barrage);
                    SpUtils.putBoolean("key_barrage_status", false);
                } else {
                    EventTracker.track("b_click_barrage_open", null);
                    binding.barrageView.loadScrollMessages();
                    binding.barrageView.setVisibility(View.VISIBLE);
                    binding.checkboxIcon.setImageResource(R.drawable.open_barrage);
                    SpUtils.putBoolean("key_barrage_status", true);
                }
                break;
            case R.id.hb_rain_rl:
                JSONObject jsonObject = AccountManager.getInstance().getPublicInfo();
                if (jsonObject != null) {
                    JSONObject cash_rain_progress = jsonObject.optJSONObject("cash_rain_progress");
                    if (cash_rain_progress != null) {
                        int num = cash_rain_progress.optInt("num");
                        int total = cash_rain_progress.optInt("total");
                        // With num 3 and total 5 the toast asks for 2 more; a full count stops the
                        // pulse and opens the rain screen. Without public or rain progress info
                        // the tap does nothing.
                        if (num >= total) {
                            PulseHelper.stopPulse(binding.imgGuideItem);
                            HbRainActivity.Companion.start((Activity) mContext);
                        } else {
                            DialogHelper.showToast("再猜对<font color = '#FF3E3E'>" + (total - num) + "首</font><br>领取<font color = '#FF3E3E'>红包</font>");
                        }
                    }
                }
                break;
        }
    }

    /**
     * isForce picks the ad unit and the ad_type sent to tracking; the reward is reported to the
     * server only from onReward.
     */
    private void showAd(boolean isForce) {
        AdManager.getInstance().showRewardVideo(new AdManager.AdListener() {
            @Override
            public void onAdShow(String sName) {
                HashMap<String, String> params = new HashMap<>();
                params.put("ad_type", isForce ? "force_video" : "double_video");
                EventTracker.track("b_ad_show", params);
                SoundPlayer.getInstance().play(mContext, R.raw.ad_before);
                DialogHelper.showToast("<font color = '#FF3E3E'>看完</font>广告<br><font color = '#FFDA50'>领取大量红包</font>");
            }

            @Override
            public void onAdError(String sName) {

            }

            @Override
            public void onAdClose(String sName) {
                // Lets AccountManager push refreshed public info to its listeners, which for this
                // fragment ends in updateHomePublicPop.
                AccountManager.getInstance().notifyPublicMsgChanged();
            }

            @Override
            public void onReward(String sName, boolean isSkipShow, String adId, String content, String desc, boolean isVideo, boolean isFullScreen) {
                if (binding == null) {
                    return;
                }
                HashMap<String, Object> params = GameApi.buildParams(adId, isFullScreen, content, desc, isVideo, isForce, false, true);
                params.put("ad_type", 1);
                // is_skip is sent as "0" when isSkipShow is true and "1" otherwise.
                params.put("is_skip", isSkipShow ? "0" : "1");
                GameApi.requestAdVideo(params, new GameApi.RewardCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optInt("code") == 1) {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject != null) {
                                            isForceStatus = false;
                                            // Stored for the reward handler, whose code 3 branch
                                            // shows this amount instead of the event's cash and
                                            // then resets it.
                                            AccountManager.getInstance().bonusAmount = dataObject.optDouble("show_ad_cash_reward");
                                            double cash_reward = dataObject.optDouble("ad_cash_reward");
                                            AccountManager.getInstance().setCashBalance(dataObject.optDouble("cash_balance"));
                                            if (cash_reward > 0) {
                                                onMessageEvent(new LottieRedMessageEvent(3, cash_reward));
                                            }
                                            JSONObject public_jsonObject = dataObject.optJSONObject("public");
                                            if (public_jsonObject != null) {
                                                AccountManager.getInstance().setPublicInfo(public_jsonObject);
                                                if (public_jsonObject.optInt("extract_status") == 1) {
                                                    binding.answerCashRl.postDelayed(AnswerVideoFragment.this::showWithDrawGuide, 1000);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure() {
                            }

                        }

                );
            }
        }, isForce ? AdManager.getForceVideoAdId() : AdManager.getDoubleVideoAdId(), isForce, null);
    }

    /**
     * The stored flag is cleared before the dialog shows, so it appears at most once; it is
     * skipped while reviewing or when the novice flag is not 1. The local isFirstEnter shadows the
     * inherited field.
     */
    private void showNewUserGuideDialog() {
        boolean isFirstEnter = SpUtils.getBoolean("is_first_enter_home", true);
        if (!isFirstEnter || RemoteConfig.reviewing == 1 || AccountManager.getInstance().getNoviceFlag() != 1) {
            return;
        }
        SpUtils.putBoolean("is_first_enter_home", false);
        DialogHelper.showNewUserGuide(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LottieRedMessageEvent rewardEvent) {
        int code = rewardEvent.messageCode;
        if (code > 4) return;
        //悬浮窗动画icon
        TitleViewBinding titleBinding = ((HomeActivity) mContext).binding.titleView.binding;
        double rewardCash = 0;
        // The cash icon animation is set up before the branch, so it runs for every code from 1 to
        // 4, and for any other code at or below 4 as well.
        GameApi.initCashAnim(mContext, binding.rewardCashToast.ivCashIcon, binding.rlCashAnim, 1, true, 1);

        switch (rewardEvent.messageCode) {
            case 1:
                // Code 1 only sets the toast text; rewardCash stays 0 for the animation.
                binding.rewardCashToast.rewardCashToastTitle.setText("新手奖励");
                binding.rewardCashToast.tvToastCash.setText("+" + MoneyFormatUtils.formatMoneyWithUnit(rewardEvent.cash, true));
                break;
            case 2:
                binding.rewardCashToast.rewardCashToastTitle.setText("答题红包");
                rewardCash = rewardEvent.cash;
                binding.rewardCashToast.tvToastCash.setText("+" + MoneyFormatUtils.formatMoneyWithUnit(rewardEvent.cash, true));
                break;
            case 3:
                binding.rewardCashToast.rewardCashToastTitle.setText("翻倍红包");
                rewardCash = rewardEvent.cash;
                binding.rewardCashToast.tvToastCash.setText("+" + MoneyFormatUtils.formatMoneyWithUnit(AccountManager.getInstance().bonusAmount, true));
                AccountManager.getInstance().bonusAmount = 0;
                break;
            case 4:
                binding.rewardCashToast.rewardCashToastTitle.setText("红包雨");
                rewardCash = rewardEvent.cash;
                binding.rewardCashToast.tvToastCash.setText("+" + MoneyFormatUtils.formatMoneyWithUnit(rewardEvent.cash, true));
                // Code 4 resets the running rain total once it has been shown.
                RedPacketRain.cashTotal = 0;
                break;
        }
        // The animation moves from the toast toward the title bar's cash icon using rewardCash.
        GameApi.showRewardAnimation(mContext, binding.rlCashAnim, null, titleBinding.cashImg, null, binding.rewardCashToast.getRoot(),
                titleBinding.titleLeftRl, 1, rewardCash, true, titleBinding);
    }

    @Override
    public void accountStateChange() {

    }

    @Override
    public void updateMoney() {

    }

    public void showWithDrawGuide() {
        // Also runs from a delayed post, which can come after onDestroyView.
        if (ConfigFlagUtils.isConfigFlagSet() || binding == null) {
            return;
        }
        //非当前页面不显示引导
        if (!getUserVisibleHint()) {
            return;
        }

        final int[] location = new int[2];
        // The screen position is read now and used later when the guide layout inflates, to place
        // the red-packet image 20dp right and 25dp below the entry.
        binding.answerCashRl.getLocationOnScreen(location);
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(view -> {
            if (withdraw_guide != null) {
                withdraw_guide.remove();
            }
            EventBus.getDefault().post(new MessageEvent(2, "key_my_page"));
            EventTracker.track("u_news_guide_click_third_guide", null);
        }).build();
        // alwaysShow(false) leaves it to the guide library to skip this label once it has been
        // shown.
        withdraw_guide = NewbieGuide.with(getActivity()).setLabel("withdraw_guide").alwaysShow(false)
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.answerCashRl, options)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_withdraw, new int[]{})
                        .setOnLayoutInflatedListener((view, controller) -> {
                            ImageView redPacket = view.findViewById(R.id.iv_guide);
                            redPacket.setX(location[0] + DisplayUtils.dp2px(mContext, 20));
                            redPacket.setY(location[1] + DisplayUtils.dp2px(mContext, 25));
                            PulseHelper.startPulse(redPacket, false);
                            EventTracker.track("u_news_guide_show_third_guide", null);
                        })).show();

    }

    @Override
    public void updateAccountInfo() {
        if (binding == null) {
            return;
        }
        updateHomePublicPop();
    }

    @Override
    public void updatePublicMsg() {
        if (binding == null) {
            return;
        }
        updateHomePublicPop();
    }

    /**
     * Refreshes the withdraw text, the withdraw progress and the rain progress from the cached
     * public info; any exception, including missing public info, hides the cash entry instead.
     */
    private void updateHomePublicPop() {
        if (binding == null) {
            return;
        }
        try {
            JSONObject public_bean = AccountManager.getInstance().getPublicInfo();
            String extract_pop_dec = public_bean.optString("extract_pop_dec");
            if (!TextUtils.isEmpty(extract_pop_dec)) {
                binding.answerCashTv.setVisibility(View.VISIBLE);
                binding.answerCashTv.setText(Html.fromHtml(extract_pop_dec));
            } else {
                binding.answerCashTv.setVisibility(View.INVISIBLE);
            }

            JSONObject extract_progress = public_bean.optJSONObject("extract_progress");
            if (extract_progress != null) {
                int num = extract_progress.optInt("num");
                int total = extract_progress.optInt("total");
                // A full bar shows a waiting-to-claim label instead of the count, for example 5 of
                // 5 rather than "5/5".
                binding.taskProgress.setProgress(num);
                binding.taskProgress.setMax(total);
                if (num >= total) {
                    binding.progressTv.setText("奖励待领取");
                } else {
                    binding.progressTv.setText(num + "/" + total);
                }
            }

            JSONObject cash_rain_progress = public_bean.optJSONObject("cash_rain_progress");
            if (cash_rain_progress != null) {
                int num = cash_rain_progress.optInt("num");
                int total = cash_rain_progress.optInt("total");
                binding.hbRainProgress.setProgress(num);
                binding.hbRainProgress.setMax(total);
                binding.hbRainProgressTv.setText(num + "/" + total);
                // The first time rain progress fills with no forced ad pending, the rain screen
                // opens a second later and the stored flag is cleared; after that, a full bar only
                // pulses the entry icon.
                if (num >= total) {
                    if (SpUtils.getBoolean("key_first_hb_rain_status", true) && !isForceStatus) {
                        SpUtils.putBoolean("key_first_hb_rain_status", false);
                        handler.postDelayed(() -> HbRainActivity.Companion.start((Activity) mContext), 1000);
                    } else {
                        PulseHelper.startPulse(binding.imgGuideItem, false);
                    }
                } else {
                    PulseHelper.stopPulse(binding.imgGuideItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.answerCashRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageId() {
        return "p_video";
    }

}
