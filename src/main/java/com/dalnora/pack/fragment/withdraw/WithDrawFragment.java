/*
 * Shows the user's cash balance, the withdrawal condition and the withdrawal task list, and sends
 * withdrawal requests. Whenever the page becomes visible, the account state changes or a
 * PersonRefreshMessageEvent arrives, refreshData posts to the cash endpoint, parses the reply into
 * cData and the shared taskList, and redraws the views. Withdrawals go through
 * WithdrawRequestUtils, either for the whole balance from the cash button or for one task's
 * reward, and on completion post a MessageEvent and refresh again. The EventBus and AccountManager
 * registrations made in onCreateView are undone in onDestroyView, so the two must stay paired.
 */
package com.dalnora.pack.fragment.withdraw;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.ClickUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.ToastUtils;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.R;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.FragmentWithdrawBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.fragment.withdraw.adapter.WithDrawTaskAdapter;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity.DataDTO;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.utils.ConfigFlagUtils;
import com.dalnora.pack.utils.MoneyFormatUtils;
import com.dalnora.pack.utils.WithdrawRequestUtils;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithDrawFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {

    private static final String TAG = "WithDrawFragment";
    private FragmentWithdrawBinding binding;
    private Context mContext;
    private WithDrawTaskAdapter withDrawAdapter;
    /**
     * Last parsed response; the rest of the class reads cData instead.
     */
    private ExtraCashEntity cashEntity;
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Data from the last successful refresh; it stays null until one succeeds and is not cleared
     * by later failed or code != 1 replies, so clicks keep using the previous values.
     */
    private ExtraCashEntity.DataDTO cData;
    /**
     * Same list object handed to the adapter; refreshes clear and refill it in place and then
     * notify, so it must not be reassigned.
     */
    private List<DataDTO.ExtractTaskListDTO> taskList = new ArrayList<>();

    @Override
    protected String getPageId() {
        return "p_withdraw";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWithdrawBinding.inflate(getLayoutInflater());
        // Unregistered in onDestroyView; registering again without that unregister makes EventBus
        // throw.
        EventBus.getDefault().register(this);
        initViews();
        AccountManager.getInstance().addListener(this);
        return binding.getRoot();
    }

    private void initViews() {
        binding.withdrawSet.setOnClickListener(this);
        binding.withdrawRecord.setOnClickListener(this);
        // setFlags replaces every paint flag, which clears anti-aliasing, so it is turned back on
        // in the next step.
        binding.withdrawRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.withdrawRecord.getPaint().setAntiAlias(true);
        binding.tvCashing.setOnClickListener(this);
        binding.backIv.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerWithdrawTask.setLayoutManager(linearLayoutManager);
        withDrawAdapter = new WithDrawTaskAdapter(mContext, taskList);
        withDrawAdapter.setOnItemClickListener(new WithDrawTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DataDTO.ExtractTaskListDTO taskBean) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                EventTracker.trackEvent("u_click_task_receive_bt", null);
                // The login gate applies only while RemoteConfig.reviewing is 0. Otherwise task
                // clicks go on without a logged-in, non-tourist account.
                if (RemoteConfig.reviewing == 0 && (!AccountManager.getInstance().isUserLogin() || AccountManager.getInstance().isTouristAccount())) {
                    DialogHelper.showWxLoginDialog(mContext, true);//开启一个登录页面
                    return;
                }
                // Status 0 does nothing. Status 1 withdraws this task's reward by its id, which
                // withDraw reports differently from the empty id sent by the cash button.
                switch (taskBean.getStatus()) {
                    case 0://未完成任务
                        break;
                    case 1://已完成任务-领取奖励
                        withDraw(taskBean.getId());
                        break;
                    case 2://已领取奖励-继续做脑力题
                        EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
                        break;
                }
            }
        });
        binding.recyclerWithdrawTask.setAdapter(withDrawAdapter);

        // With the flag set, the bottom layout is swapped for the scroll view holding the 500-yuan
        // progress block, which is filled now from the cached balance and again after each
        // successful refresh.
        if (ConfigFlagUtils.isConfigFlagSet()) {
            binding.withdrawBottomRl.setVisibility(View.GONE);
            binding.bottomScrollView.setVisibility(View.VISIBLE);
            updateNewValue();
        }
    }

    /**
     * Fills the progress block against a fixed 500 target using AccountManager's balance. For a
     * balance of 123.456 the bar gets 123, because the cast truncates, and the label gets 123.456
     * × 100 ÷ 500 = 24.6912, rounded half up to 24.69%. A balance above 500 gives a label over
     * 100%.
     */
    private void updateNewValue() {
        binding.newSplusTv.setText("余额达到500元，当前余额" + MoneyFormatUtils.formatMoney(AccountManager.getInstance().getCashBalance()) + "元");
        binding.newProgress.setMax(500);
        binding.newProgress.setProgress((int) AccountManager.getInstance().getCashBalance());
        double percent = BigDecimal.valueOf(AccountManager.getInstance().getCashBalance()).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(500), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        binding.newTvProgress.setText(percent + "%");
        binding.noticeTv.setText(Html.fromHtml(getString(R.string.notice1)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible is what triggers loading; refreshData itself returns early while the
        // page is hidden.
        if (isVisibleToUser) {
            refreshData();
        }
        Logger.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared here, which lets accountStateChange tell that the views are gone.
        binding = null;
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.withdraw_set:
                // Before the first successful refresh the level passed on is "0".
                String levelName = cData != null ? cData.getUser_level() : "0";
                PersonalSettingsActivity.Companion.start(mContext, levelName);
                break;
            case R.id.withdraw_record:
                CashingRecordActivity.Companion.start(mContext);
                break;
            case R.id.tv_cashing:
                // Here both a login and a non-tourist account are required, whatever
                // RemoteConfig.reviewing holds, unlike the task-click check.
                if (AccountManager.getInstance().isUserLogin()&& !AccountManager.getInstance().isTouristAccount()) {
                    // cData is null until a refresh succeeds, so the click does nothing before
                    // then. Without an extract term there is no condition to meet.
                    if (cData == null) {
                        return;
                    }
                    // Status 0 stops with a toast; any other status sends a withdrawal with an
                    // empty id, which withDraw always reports as message type 4.
                    if (cData.getExtract_term() != null && cData.getExtract_term().getStatus() == 0) {
                        ToastUtils.showToast(mContext, "未满足提现条件，继续赚钱吧～", Toast.LENGTH_SHORT);
                    } else {
                        withDraw("");
                    }
                } else {
                    DialogHelper.showWxLoginDialog(getActivity(), true);//开启一个登录页面
                }
                break;
            case R.id.back_iv:
                // Same event that a status-2 task click posts.
                EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
                break;
        }
    }

    /**
     * Runs on the main thread and only starts a refresh, which refreshData still skips while the
     * page is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonRefreshMessageEvent messageEvent) {
        refreshData();
    }


    /**
     * Loads the balance, the condition and the task list. It returns silently while hidden,
     * offline or logged out; a tourist account counts as logged in here. A reply whose code is not
     * 1 shows its message, if any, and keeps the previous data.
     */
    private void refreshData() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            set404Visibility(true);
            return;
        }
        if (!AccountManager.getInstance().isUserLogin()) {
            return;
        }
        RetrofitHttpManager.post("https://api.example/behaviors/extract_cash_denomination")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        set404Visibility(true);
                        Logger.e(TAG, "refreshData onError e=" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The callback delivers the raw body as a String, which is parsed twice:
                        // first as JSON for the code check, then by Gson into ExtraCashEntity.
                        String result = (String) o;
                        super.onSuccess(result);
                        Logger.e(TAG, "refreshData onSuccess result=" + result);
                        try {
                            set404Visibility(false);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") != 1) {
                                String message = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(message))
                                    ToastUtils.showToast(AppGlobals.getContext(), message, Toast.LENGTH_SHORT);
                                return;
                            }
                            cashEntity = GsonUtils.getGson().fromJson(result, ExtraCashEntity.class);
                            DataDTO dataDTO = cashEntity.getData();
                            if (dataDTO == null)
                                return;
                            // cData changes only when data is present, so a code-1 reply without
                            // data keeps the old value.
                            cData = dataDTO;
                            binding.withdrawMoneyNumsTv.setText("¥" + MoneyFormatUtils.formatMoney(dataDTO.getCash_balance()));
                            DataDTO.ExtractTermDTO extract_term = dataDTO.getExtract_term();
                            if (extract_term == null) {
                                binding.taskProgressRl.setVisibility(View.GONE);
                            } else {
                                if (TextUtils.isEmpty(extract_term.getTerm())) {
                                    binding.conditionsTv.setVisibility(View.GONE);
                                } else {
                                    binding.conditionsTv.setVisibility(View.VISIBLE);
                                    String term = extract_term.getTerm();
                                    binding.conditionsTv.setText(Html.fromHtml(term));
                                }
                                // If progress is fractional, such as 0.5, the cast gives 0, so the
                                // floor of 1 keeps the bar from looking empty while the label
                                // still reads 0.5%.
                                if (extract_term.getProgress() > 0) {
                                    binding.taskProgress.setProgress(Math.max(1, (int) (extract_term.getProgress())));
                                    binding.tvProgress.setText((extract_term.getProgress()) + "%");
                                    binding.taskProgress.setVisibility(View.VISIBLE);
                                } else {
                                    binding.taskProgress.setVisibility(View.GONE);
                                }
                            }
                            // The hand guide is switched on when novice_extract is 0 but never
                            // switched off here, so once set it stays on for the adapter's
                            // lifetime.
                            if (dataDTO.getNovice_extract() == 0) {
                                withDrawAdapter.setHandGuide(true);
                            }

                            taskList.clear();
                            // A null task list throws here and lands in the catch, showing the
                            // error state and the emptied list.
                            taskList.addAll(dataDTO.getExtract_task_list());
                            withDrawAdapter.notifyDataSetChanged();
                            if (ConfigFlagUtils.isConfigFlagSet()) {
                                updateNewValue();
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "Exception " + e.getMessage());
                            set404Visibility(true);
                            // taskList may already have been cleared when the error was thrown, so
                            // the adapter is notified to match it.
                            withDrawAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void set404Visibility(boolean isShow) {
    }

    @Override
    public void accountStateChange() {
        // binding is null before onCreateView and after onDestroyView; refreshing then would write
        // into views that do not exist.
        if (binding != null) {
            refreshData();
        }
    }

    /**
     * An empty id withdraws from the cash button; a task id claims that task's reward. Nothing is
     * sent while hidden, while offline, or before the first successful refresh has set cData.
     */
    private void withDraw(String id) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext) || cData == null) {
            set404Visibility(true);
            return;
        }
        WithdrawRequestUtils.requestWithdraw(id, (type, money) -> {
            try {
                // An empty id always posts type 4; a task id posts 4 only when the returned type
                // is 1 and 5 otherwise, each carrying the amount as text.
                if (type == 1 || TextUtils.isEmpty(id)) {
                    EventBus.getDefault().post(new MessageEvent(4, String.valueOf(money)));
                } else {
                    EventBus.getDefault().post(new MessageEvent(5, String.valueOf(money)));
                }
                //刷新首页余额
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void updateMoney() {
    }

    @Override
    public void updateAccountInfo() {
    }

    @Override
    public void updatePublicMsg() {
    }
}
