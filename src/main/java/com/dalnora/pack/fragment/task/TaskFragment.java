/*
 * Shows the daily task list in a vertical RecyclerView and lets the user claim task rewards. The
 * list is fetched again from the server whenever the fragment resumes or becomes visible, and
 * RemoteConfig.reviewing switches both the endpoint and the list's position. Tapping a task with
 * status 0 posts a MessageEvent that leads to the answer page. Status 1 opens a reward dialog: the
 * left button claims cash directly through receiveTask, and the right button plays a rewarded ad
 * through showAd. Each successful claim stores the new cash balance in AccountManager and passes a
 * LottieRedMessageEvent to onMessageEvent, which animates the reward toward the title bar of the
 * hosting HomeActivity.
 */
package com.dalnora.pack.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.ClickUtils;
import com.appbox.baseutils.ToastUtils;
import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.request.PostRequest;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.FragmentTaskBinding;
import com.dalnora.pack.databinding.TitleViewBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.fragment.task.adapter.TaskAdapter;
import com.dalnora.pack.fragment.task.entry.TaskEntity;
import com.dalnora.pack.fragment.withdraw.entry.DoubleRewardEntry;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.ad.AdManager;
import com.dalnora.pack.sound.SoundPlayer;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.utils.DisplayUtils;
import com.dalnora.pack.utils.GameApi;
import com.dalnora.pack.utils.MoneyFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 任务列表
 */
public class TaskFragment extends BaseFragment {

    private static final String TAG = "TaskFragment";

    private FragmentTaskBinding binding;
    /**
     * The same list object is shared with TaskAdapter, and loadData clears and refills it in place
     * before notifying the adapter. Reassigning this field would leave the adapter showing a stale
     * list.
     */
    private List<TaskEntity.DataDTO.DayTaskListDTO> taskList = new ArrayList<>();
    private TaskAdapter taskAdapter;
    /**
     * Set in onAttach and used as the Context for layout, dialogs, ads and sound. onMessageEvent
     * casts it to HomeActivity, so the fragment must be hosted by that activity.
     */
    private Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTaskBinding.inflate(getLayoutInflater());

        initView();

        return binding.getRoot();
    }

    private void initView() {
        // Registration happens on every onCreateView and is undone in onDestroyView. EventBus
        // throws if the same subscriber is registered twice without an unregister in between.
        EventBus.getDefault().register(this);

        // With reviewing 1, the list stops sitting below its sibling and is placed 78dp from the
        // top instead.
        if (RemoteConfig.reviewing == 1) {
            //调整控件之间的距离
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlRecyclerView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.topMargin = DisplayUtils.dpToPx(mContext, 78.0F);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerTask.setLayoutManager(linearLayoutManager);
        taskAdapter = new TaskAdapter(mContext, taskList);
        taskAdapter.setOnItemClickListener((view, dto) -> {
            // Rapid repeat taps are dropped before any tracking. With reviewing 0, a user who is
            // not logged in, or who uses a tourist account, gets DialogHelper.showWxLoginDialog
            // instead of any task action.
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.track("u_click_task_receive_bt", null);
            //未登录或游客账号时先弹出登录
            if (RemoteConfig.reviewing == 0) {
                if (!AccountManager.getInstance().isUserLogin() || AccountManager.getInstance().isTouristAccount()) {
                    DialogHelper.showWxLoginDialog(mContext, true);
                    return;
                }
            }
            // Only statuses 0 and 1 do anything; a tap on a task with any other status has no
            // effect.
            int status = dto.getStatus();
            if (status == 0) {
                EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
            } else if (status == 1) { //领取任务奖励
                // Both buttons act on the same task id. The left button claims the cash directly,
                // and the right button goes through the rewarded-ad path, where the server credits
                // show_ad_cash.
                DialogHelper.showHongbaoTaskDialog(mContext, dto.getShow_ad_cash(), dto.getOnly_cash(), new DialogHelper.ButtonCallback() {
                    @Override
                    public void onLeftClicked() {
                        receiveTask(dto.getId());
                    }

                    @Override
                    public void onRightClicked() {
                        showAd(dto.getId());
                    }
                });
            }
        });
        binding.recyclerTask.setAdapter(taskAdapter);
    }

    /**
     * 领取任务
     *
     * @param id 任务ID
     */
    final void receiveTask(String id) {
        // The id travels as JSON inside a single business_data form parameter, AES-encrypted by
        // AesUtils when RemoteConfig.encryptEnabled is set. For id "7", the plain body is
        // {"id":"7"}.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String bean;
        if (RemoteConfig.encryptEnabled) {
            bean = new Gson().toJson(map);
            bean = AesUtils.encrypt(bean);
        } else {
            bean = new Gson().toJson(map);
        }
        PostRequest request = RetrofitHttpManager.post("https://game-api.example/game/ex_day_task")
                .params("business_data", bean);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                parseResult((String) o);
            }

            @Override
            public void onError(ApiException e) {
                set404Visibility(true);
            }

            public void parseResult(String o) {
                super.onSuccess(o);
                try {
                    set404Visibility(false);
                    Type type = new TypeToken<DoubleRewardEntry>() {
                    }.getType();
                    DoubleRewardEntry entry = new Gson().fromJson(o, type);
                    // Any code other than 1 is ignored without a message. On code 1, the list is
                    // reloaded, the balance is stored and the reward animation plays with
                    // only_cash.
                    if (entry.getCode() == 1) {
                        DoubleRewardEntry.DataDTO data = entry.getData();
                        // loadData is asynchronous, so the refreshed list usually arrives after
                        // the animation below has started.
                        loadData();
                        AccountManager.getInstance().setCashBalance(data.getCash_balance());
                        // Calling the subscriber directly skips EventBus, so the animation runs on
                        // whatever thread delivers this callback instead of the MAIN mode declared
                        // on onMessageEvent.
                        onMessageEvent(new LottieRedMessageEvent(5, data.getOnly_cash()));
                        // The response is parsed a second time as raw JSON, because the public
                        // block is read from the JSON rather than from DoubleRewardEntry.
                        JSONObject jsonObject = new JSONObject(o);
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // If data is absent, dataObj is null and this throws, which ends in
                        // set404Visibility(true).
                        JSONObject publicObj = dataObj.optJSONObject("public");
                        if (publicObj != null) {
                            AccountManager.getInstance().setPublicInfo(publicObj);
                        }
                    }
                } catch (Exception e) {
                    set404Visibility(true);
                }
            }
        });
    }


    private void receiveCoin(String id) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null id into the string "null" instead of leaving the key
        // empty.
        map.put("level_task_id", "" + id);
        String bean;
        // Uses the same business_data encoding as receiveTask, only with the level_task_id key.
        if (RemoteConfig.encryptEnabled) {
            bean = new Gson().toJson(map);
            bean = AesUtils.encrypt(bean);
        } else {
            bean = new Gson().toJson(map);
        }
        PostRequest request = RetrofitHttpManager.post("https://game-api.example/game/forbid_task_reward")
                .params("business_data", bean);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                parseResult((String) o);
            }

            @Override
            public void onError(ApiException e) {
                set404Visibility(true);
            }

            public void parseResult(String o) {
                super.onSuccess(o);
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    set404Visibility(false);
                    if (jsonObject.optInt("code") == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // optInt gives 0 when coin is missing, so in that case the toast reads
                            // +0金币.
                            int coin = data.optInt("coin");//金币奖励
                            DialogHelper.showCoinToast("+" + coin + "金币");
                            loadData();
                            AccountManager.getInstance().notifyMoneyChanged();
                        }
                    }
                } catch (Exception e) {
                    set404Visibility(true);
                }
            }
        });
    }

    /**
     * 广告回调
     */
    final void showAd(String id) {
        // After the ad plays, the reward is requested from the server with ad_type 3 and this task
        // id. The balance changes only if that request returns code 1 with data.
        AdManager.getInstance().showAd(new AdManager.AdListener() {
            @Override
            public void onAdSuccess(String adCode, boolean fullScreen, String adTag, String logoUrl, String cashPic, boolean hasCash, boolean hasNext) {
                HashMap<String, Object> map = GameApi.buildParams(adTag, hasNext, logoUrl, cashPic, hasCash, false, true, true);
                map.put("ad_type", 3);
                map.put("task_id", id);
                GameApi.requestAdVideo(map, new GameApi.RewardCallback() {
                    @Override
                    public void onSuccess2(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // optDouble gives NaN for a missing key, and NaN > 0 is false,
                                    // so a missing reward plays no animation.
                                    double show_ad_cash_reward = data.optDouble("show_ad_cash_reward");
                                    double cash_balance = data.optDouble("cash_balance");
                                    AccountManager.getInstance().setCashBalance(cash_balance);
                                    if (show_ad_cash_reward > 0) {
                                        onMessageEvent(new LottieRedMessageEvent(5, show_ad_cash_reward));
                                    }
                                    JSONObject publicObj = data.optJSONObject("public");
                                    if (publicObj != null) {
                                        AccountManager.getInstance().setPublicInfo(publicObj);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            set404Visibility(true);
                        }
                    }

                    // A failed reward request is ignored, so the balance and the list stay as they
                    // were.
                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onAdShow(String adCode) {
                // Runs when the ad appears, whatever the later reward result. It tracks b_ad_show
                // with ad_type task_video, plays the ad sound and shows an HTML-styled toast.
                Map<String, String> map = new HashMap<>();
                map.put("ad_type", "task_video");
                EventTracker.track("b_ad_show", map);
                // 播放广告音效
                SoundPlayer.getInstance().play(mContext, R.raw.ad_before);

                DialogHelper.showToast("<font color = '#FF3E3E'>看完</font>广告<br><font color = '#FFDA50'>领取大量红包</font>");

            }

            @Override
            public void onAdClosed(String adCode) {

            }

            @Override
            public void onAdFailed(String adCode) {

            }
        }, AdManager.getRewardAdId(), false, null);
    }

    private void loadData() {
        // Returns early while the fragment is not marked visible to the user, so a resume of a
        // hidden page sends no request.
        if (!getUserVisibleHint()) {
            return;
        }
        // Without a network connection, the error state is shown and the current list is left as
        // it is.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            set404Visibility(true);
            return;
        }
        String url;
        // reviewing 1 selects a different task list endpoint. The list is parsed the same way
        // either way.
        if (RemoteConfig.reviewing == 1) {
            url = "https://game-api.example/game/forbid_task_list";
        } else {
            url = "https://game-api.example/game/day_task";
        }

        PostRequest request = RetrofitHttpManager.post(url);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                parseResult((String) o);
            }

            @Override
            public void onError(ApiException e) {
                set404Visibility(true);
            }

            public void parseResult(String o) {
                super.onSuccess(o);
                Logger.log("task", "task list=" + o);
                try {

                    // The body is parsed twice: as a JSONObject to read code and message, and then
                    // by Gson into TaskEntity.
                    JSONObject jsonObject = new JSONObject(o);
                    set404Visibility(false);
                    if (jsonObject.optInt("code") == 1) {
                        TaskEntity taskEntity = GsonUtils.getGson().fromJson(o, TaskEntity.class);
                        // The list is replaced, not merged. A null task list inside data makes
                        // addAll throw, which shows the error view and the emptied list.
                        taskList.clear();
                        TaskEntity.DataDTO data = taskEntity.getData();
                        if (data != null) {
                            taskList.addAll(data.getDayTaskList());
                        }
                        taskAdapter.notifyDataSetChanged();
                    } else {
                        // Any code other than 1 keeps the old list and shows the server's message,
                        // if there is one, as a short toast.
                        String msg = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception e) {
                    set404Visibility(true);
                    // The adapter is refreshed here because a failure after clear() would
                    // otherwise leave it showing rows that are no longer in the list.
                    taskAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstEnter comes from BaseFragment. Loading here is skipped on the first entry, when
        // onResume's own call to loadData covers the first fetch.
        if (isVisibleToUser && !isFirstEnter) {
            loadData();
        }
        Logger.log(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; loadData itself decides whether to fetch, based on visibility and
        // network.
        loadData();
    }

    @Override
    protected String getPageId() {
        return "p_task";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulling the binding releases the view hierarchy. onMessageEvent dereferences binding, so
        // it must not run after this point, including when receiveTask or showAd call it directly.
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LottieRedMessageEvent event) {
        // Only messageCode 5 is handled, so the inner check and the ternary below always see 5 and
        // pass the full cash amount to the animation.
        if (event.messageCode == 5) {
            //设置金额
            binding.rewardCashToast.tvToastCash.setText("+" + MoneyFormatUtils.formatMoneyWithUnit(event.cash, true));
            // The cast to HomeActivity gives access to the title bar's cash icon and layout, which
            // are the targets of the reward animation.
            TitleViewBinding titleViewBinding = ((HomeActivity) mContext).binding.titleView.binding;
            GameApi.showCoinBurst(mContext, binding.rewardCashToast.ivCashIcon, binding.rlCashAnim, 1, true, 1);
            if (event.messageCode == 5) {
                binding.rewardCashToast.rewardCashToastTitle.setText("任务红包");
            }
            GameApi.showRewardAnimation(mContext, binding.rlCashAnim,
                    null, titleViewBinding.cashImg,
                    null, binding.rewardCashToast.getRoot(),
                    titleViewBinding.titleLeftRl, 1,
                    event.messageCode == 5 ? event.cash : 0, true, titleViewBinding
            );
        }
    }

    private void set404Visibility(boolean b) {
    }
}
