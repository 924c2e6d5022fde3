/*
 * Hosts the app's main screen: a ViewPager of tab fragments kept in step with a bottom navigation
 * bar, plus overlays for cash-up, auto-withdraw and task-reward messages. onCreate builds the
 * pager, registers with EventBus and AccountManager, applies the remote config to the permission
 * prompt and notice dialog, and wires the overlay buttons. Other pages drive it through
 * MessageEvent posts, which switch tabs, close the app or show reward overlays, and through
 * AccountManager callbacks that refresh the task pop-up and red points. The view binding, tabDatas
 * and the reviewing flag are shared by the activity and its inner pager classes. onDestroy undoes
 * each registration made in onCreate and initSdk.
 */
package com.dalnora.pack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.ClickUtils;
import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.LinkOpener;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.ToastUtils;
import com.appbox.baseutils.UrlBuilder;
import com.appbox.baseutils.permission.PermissionRequester;
import com.appbox.baseutils.permission.annotation.PermissionDenied;
import com.appbox.baseutils.permission.annotation.PermissionGranted;
import com.appbox.baseutils.permission.annotation.PermissionNeverAskAgain;
import com.appbox.retrofithttp.CookieUtils;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.ad.AdManager;
import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.ActivityMainBinding;
import com.dalnora.pack.databinding.IncludeCashSuccessBinding;
import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.entity.ConfigBean;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.sound.SoundPlayer;
import com.dalnora.pack.tabindex.TabFragmentResolver;
import com.dalnora.pack.tabindex.TabIndexManager;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.utils.AppFlags;
import com.dalnora.pack.utils.DisplayUtils;
import com.dalnora.pack.utils.MoneyFormatUtils;
import com.dalnora.pack.utils.RedPacketRain;
import com.dalnora.pack.utils.StatusBarUtils;
import com.dalnora.pack.view.BottomNavigationView;
import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import fingerprint.sdk.core.BlackBoxProvider;

public class HomeActivity extends AppBaseActivity implements BottomNavigationView.ItemClickListener, AccountManager.AccountListener {
    private long lastClickBackTime = 0;
    private static final String TAG = "HomeActivityTag";

    private Context mContext;
    public ActivityMainBinding binding;

    public static boolean isAboutCircle = true;
    public static boolean isAdInit;
    public static boolean isVideoPlaying;

    private Animation moneyAnimation;
    private List<TabIndexManager.TabIndexItem> tabDatas;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Slots 1 and 2 hold the location permissions and slots 3 and 4 the storage permissions;
     * requestBasicPermission blanks these slots by index, so reordering the array breaks that
     * logic. Because the array is a field, a blanked slot stays blank for the life of this
     * activity.
     */
    private final String[] permissionList = new String[]{
                android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /* 是否处于审核模式 */
    private int reviewing = 0;

    public static final int BASIC_PERMISSION_REQUEST_CODE = 110;

    /**
     * Runs after the basic request when the user chose never to ask again; it records that flag
     * for the whole list, initialises cookies and hides the rationale tip shown by
     * requestBasicPermission.
     */
    @PermissionNeverAskAgain(requestCode = BASIC_PERMISSION_REQUEST_CODE)
    public void OnMPermissionNeverAskAgain() {
        Logger.d("bobge", "OnMPermissionNeverAskAgain");
        PermissionRequester.markNeverAskAgain(true,permissionList);
        CookieUtils.init();
        if (binding != null) {
            binding.rlTip.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the never-ask-again path, but records the flag as false, so a later launch may
     * prompt again.
     */
    @PermissionDenied(requestCode = BASIC_PERMISSION_REQUEST_CODE)
    public void OnMPermissionDenied() {
        Logger.d("bobge", "OnMPermissionDenied");
        PermissionRequester.markNeverAskAgain(false,permissionList);
        CookieUtils.init();
        if (binding != null) {
            binding.rlTip.setVisibility(View.GONE);
        }
    }

    /**
     * Granting records no flag; cookies are still initialised and the tip hidden, as in the other
     * two outcomes.
     */
    @PermissionGranted(requestCode = BASIC_PERMISSION_REQUEST_CODE)
    public void OnMPermissionGranted() {
        Logger.d("bobge", "requestLocationFailed OnMPermissionNeverAskAgain");
        CookieUtils.init();
        if (binding != null) {
            binding.rlTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is already set when the
        // content view is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        mContext = this;

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The listener is removed in onDestroy; without that, AccountManager would keep calling
        // into a destroyed activity.
        AccountManager.getInstance().addListener(this);

        initViewPager();
        initData();
        initSdk();
        initWxAutoWithDraw();
        initTaskReward();
        updatePublicMsg();
    }

    /**
     * 加载sdk
     */
    public void initSdk() {
        // isAdInit is not set here, so AdManager.init runs on every call until other code marks
        // the SDK as initialised.
        Logger.d("MainActivity", "initSdk  " + isAdInit);
        if (!isAdInit) {
            AdManager.getInstance().init();
        }

        // Uses the config string the application already holds; an empty or unparseable string
        // skips the permission prompt and the notice.
        handleConfigResult(BaseApplication.configResult);

        //开启传感器
        BlackBoxProvider.registerSensorListener(this, map -> EventTracker.track("u_sensor_event", map));
    }

    /**
     * 处理远程配置
     */
    private void handleConfigResult(String result) {
        // Any exception, including a Gson parse failure, is swallowed, so a malformed config
        // silently shows neither the permission prompt nor the notice dialog.
        try {
            if (TextUtils.isEmpty(result)) {
                //配置为空时略过权限请求
                requestBasicPermission(true, false, 7200);
            } else {
                /* 配置结果相关的埋点 */
                HashMap<String, String> map = new HashMap<>();
                map.put("config_result", result);
                EventTracker.track("config_values", map);

                ConfigBean config = new Gson().fromJson(result, ConfigBean.class);
                // req_perm_flag is passed as the skip argument, so a true flag suppresses the
                // prompt.
                requestBasicPermission(config.req_perm_flag, config.location_flag, config.per_dialog_delay);

                if (!TextUtils.isEmpty(config.notice_content)) {
                    DialogHelper.showNoticeDialog(mContext, config.notice_content, config.notice_delay);
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 请求基础权限
     *
     * @param skip           通过远程配置，判断是否略过当前权限请求，true:略过
     * @param requestLocation true:需要获取位置信息，false：不需要获取位置信息
     * @param delayTime      两次弹框之间的最小间隔（秒）
     */
    private void requestBasicPermission(boolean skip, boolean requestLocation, long delayTime) {
        //如果略过，直接跳出
        if (skip) return;
        Logger.d("bobge", "requestBasicPermission");

        boolean allow = false;
        // The last-shown time is stored in preferences, so the throttle holds across launches.
        long lastRequestTime = SpUtils.getLong("permission_dialog_show_last_time", 0);
        long currentTimeMillis = System.currentTimeMillis();

        //判断是否需要显示弹框
        if (currentTimeMillis - lastRequestTime > (delayTime * 1000)) {
            SpUtils.putLong("permission_dialog_show_last_time", currentTimeMillis);
            allow = true;
        }

        if (!allow) {
            return;
        }

        //判断是否需要获取位置信息
        if (SpUtils.getBoolean("denied_location", false) || !requestLocation) {
            //不请求地址信息
            permissionList[1] = "";
            permissionList[2] = "";
        }

        //判断是否需要请求文件权限
        if (SpUtils.getBoolean("denied_file", false)) {
            //不请求文件权限
            permissionList[3] = "";
            permissionList[4] = "";
        }

        // The tip stays visible until one of the three annotated callbacks hides it.
        binding.rlTip.setVisibility(View.VISIBLE);

        //请求权限
        PermissionRequester.with(this)
                .requestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(permissionList)
                .request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppFlags.enabled) {
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
        // The cash total is read from the static RedPacketRain state: zero refreshes the user info
        // from the server, and any other value is posted as LottieRedMessageEvent code 4 with that
        // amount.
        if (requestCode == 9000 && resultCode == RESULT_OK) {
            if (RedPacketRain.cashTotal == 0.0) {
                AccountManager.getInstance().updateUserInfo(null);
            } else {
                EventBus.getDefault().post(new LottieRedMessageEvent(4, RedPacketRain.cashTotal));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // rainPaused is static, so the red-packet rain stops whenever this activity is not in the
        // foreground.
        RedPacketRain.rainPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        RedPacketRain.rainPaused = true;
    }

    /**
     * 初始化ViewPager与底部导航
     */
    private void initViewPager() {
        reviewing = RemoteConfig.reviewing;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.taskPopTv.getLayoutParams();
        // Starts the task pop-up at the horizontal centre, for example a left margin of 540 px on
        // a 1080 px wide screen.
        params.leftMargin = DisplayUtils.getScreenWidth(mContext) / 2;

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so switching between the
        // default tabs does not recreate their fragments.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new TabPageChangeListener());

        //底部导航点击监听器
        binding.bottomNavigation.setOnItemClickListener(this);
        binding.viewPager.setAdapter(tabPagerAdapter);
        binding.taskPopTv.setOnClickListener(view -> {
            changeTabByKey("key_task_page");
            EventTracker.track("u_click_task_pop_bt", null);
        });

        moneyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cash_up_anim);
        moneyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // binding is checked because the animation can end after the activity has started
                // tearing down.
                if (binding != null) {
                    binding.rlCashAnimation.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void initData() {
        // Registration makes onMessageEvent receive posts; unregister in onDestroy must stay
        // paired with this call.
        EventBus.getDefault().register(this);
        tabDatas = new ArrayList<>();
        // The adapter reads tabDatas lazily. If getCount runs while the list is still null or
        // empty, useDefaultTabs latches true and the pager keeps the three default tabs.
        tabDatas.addAll(TabIndexManager.getIndexSettings());


        // Opens the built URL five seconds after launch. isDestroyed guards against a finished
        // activity, and onDestroy also removes the callback from the handler.
        handler.postDelayed(() -> {
            if (!isDestroyed()) {
                LinkOpener.getInstance().open(this, UrlBuilder.build(AppGlobals.getApplication()));
            }
        }, 5 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeListener(this);
        BlackBoxProvider.unregisterSensorListener(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed");
        onBack();
    }

    public void onBack() {
        // Two presses within 1500 ms send the app to the background. For example, presses at t=0
        // and t=1200 ms leave the app; presses at t=0 and t=2000 ms just show the toast again and
        // restart the window.
        if ((System.currentTimeMillis() - lastClickBackTime) <= 1500) {
            EventTracker.track("u_back_pressed", null);
            try {
                // 挂后台
                Intent homeIntent = new Intent();
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setAction(Intent.ACTION_MAIN);
                // Launching the home screen keeps the process alive. Only if that launch throws
                // does the code finish and kill the process.
                startActivity(homeIntent);
            } catch (Exception e) {
                finish();
                System.exit(0);
            }
        } else {
            ToastUtils.show(this, "再按一次退出", Toast.LENGTH_SHORT);
            lastClickBackTime = System.currentTimeMillis();
        }
    }

    /**
     * 处理来自其他页面的消息
     *
     * @param event 收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Codes 2 to 5 are the only ones handled; any other code is ignored.
        switch (event.messageCode) {
            case 2:
                // event.value carries a tab key such as "key_answer_page"; the reward overlays
                // post this code when they close.
                changeTabByKey(event.value);
                break;
            case 3:
                // Exits outright: finish alone would leave the process running, so System.exit
                // follows it.
                finish();
                System.exit(0);
                break;
            case 4://自动提现成功
                EventTracker.track("u_show_withdraw_success", null);
                IncludeCashSuccessBinding cashSuccessBinding = binding.includeWxAutoCash;
                cashSuccessBinding.getRoot().setVisibility(View.VISIBLE);
                ImageLoader.load(cashSuccessBinding.ivPhoto, AccountManager.getInstance().getHeadImgUrl(), R.drawable.avatar_default);
                // event.value is shown as text with a yuan suffix, so the sender must pass an
                // already formatted amount.
                cashSuccessBinding.gradeSuccessMoney.setText(event.value + "元");
                SoundPlayer.getInstance().play(mContext,R.raw.all_withdraw_success);
                break;
            case 5://任务领取奖励
                EventTracker.track("u_show_task_receive_dialog", null);
                SoundPlayer.getInstance().play(mContext,R.raw.get_task_reward);
                binding.includeTaskReward.getRoot().setVisibility(View.VISIBLE);
                ImageLoader.load(binding.includeTaskReward.ivPhoto, AccountManager.getInstance().getHeadImgUrl(), R.drawable.avatar_default);
                binding.includeTaskReward.gradeSuccessMoney.setText("+" + event.value + "元");
                break;
        }
    }

    private void changeTabByKey(String key) {
        int index = binding.bottomNavigation.indexOfKey(key);
        // Passing false jumps without a slide animation. selectTab is called directly as well,
        // although onPageSelected would also select it after a real page change.
        binding.viewPager.setCurrentItem(index, false);
        binding.bottomNavigation.selectTab(index);
    }

    @Override
    public void accountStateChange() {

    }

    @Override
    public void updateMoney() {

    }

    @Override
    public void updateAccountInfo() {
        binding.bottomNavigation.refreshRedPoints();
    }

    /**
     * 增加现金动画
     *
     * @param rewardMoney 奖励金额
     */
    public void showAddMoneyAnimation(double rewardMoney) {
        try {
            // The negated comparison also rejects NaN; amounts below 0.001, such as 0.0005, show
            // nothing.
            if (!(rewardMoney >= 0.001) || binding == null) return;

            // The amount is wrapped in a red font tag and rendered with Html.fromHtml below, so
            // formatMoneyWithUnit's output is inserted into markup as is.
            String text = "刷视频奖励 " + "<font color = '#FF3E3E'>" + "+" + MoneyFormatUtils.formatMoneyWithUnit(rewardMoney, true) + "</font>";

            int[] location = new int[2];
            binding.titleView.binding.tvCash.getLocationOnScreen(location);

            binding.rlCashAnimation.setX(location[0]);
            // Places the overlay at the cash label's screen position, 40 dp lower; the cash-up
            // animation starts 2000 ms later and its end listener hides the overlay again.
            binding.rlCashAnimation.setY(location[1] + DisplayUtils.dpToPx(mContext, 40.0F));
            binding.tvCashAnimation.setText(Html.fromHtml(text));
            binding.rlCashAnimation.setVisibility(View.VISIBLE);
            binding.rlCashAnimation.postDelayed(() ->
                    binding.rlCashAnimation.startAnimation(moneyAnimation), 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePublicMsg() {
        if (binding == null) {
            return;
        }

        // In review mode the task pop-up is always hidden and the red points are not refreshed.
        if (RemoteConfig.reviewing == 1) {
            binding.taskPopTv.setVisibility(View.GONE);
            return;
        }

        JSONObject messageJson = AccountManager.getInstance().getPublicInfo();

        if (messageJson != null) {
            // Only the "day_task_low" field is used; a missing key or an empty value hides the
            // pop-up.
            String signInContent = messageJson.optString("day_task_low", "");
            if (!TextUtils.isEmpty(signInContent)) {
                binding.taskPopTv.setVisibility(View.VISIBLE);
                binding.taskPopTv.setText(Html.fromHtml(signInContent));
            } else {
                binding.taskPopTv.setVisibility(View.GONE);
            }
        } else {
            binding.taskPopTv.setVisibility(View.GONE);
        }

        binding.bottomNavigation.refreshRedPoints();
    }

    @Override
    public void onClick(int position) {
        if (binding == null) {
            return;
        }

        // 除首页外需要先登录
        if (position != 0) {
            if (!AccountManager.getInstance().isUserLogin()) {
                DialogHelper.showWxLoginDialog(this, true);
                return;
            }
        }

        // The bottom bar is updated by TabPageChangeListener.onPageSelected, not here.
        binding.viewPager.setCurrentItem(position, false);
        if (position == 1) {
            EventTracker.track("u_click_task_bt", null);
        }
    }

    /**
     * 跳转对应的fragment
     *
     * @param key 对应的类型
     */
    public void skipFragment(String key) {
        // Unlike changeTabByKey, this uses the default smooth scroll and leaves tab selection to
        // the page change listener.
        int position = binding.bottomNavigation.indexOfKey(key);
        binding.viewPager.setCurrentItem(position);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.d("bobge", "onRequestPermissionsResult requestCode:" + requestCode);
        // Only results for the basic request are forwarded to PermissionRequester; other codes
        // reach only the superclass.
        if (requestCode == BASIC_PERMISSION_REQUEST_CODE) {
            PermissionRequester.onRequestPermissionsResult(HomeActivity.this, requestCode, permissions, grantResults);
        }
    }

    /**
     * 初始化提现页面
     */
    private void initWxAutoWithDraw() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.includeWxAutoCash.wxAutoCashTopRl.getLayoutParams();

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        // A zero height leaves the layout's own margin in place.
        if (statusBarHeight != 0) {
            params.topMargin = statusBarHeight;
        }

        binding.includeWxAutoCash.closeIv.setOnClickListener(view -> {
            clearWithDrawAnimation();
            // Closing and continuing both post tab-change code 2, which onMessageEvent turns into
            // a switch to the answer page.
            EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
        });

        binding.includeWxAutoCash.continueIv.setOnClickListener(view -> {
            clearWithDrawAnimation();
            EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
        });

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.hide_auto_cash_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.includeWxAutoCash.wxAutoCashTopRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Any touch on the top bar plays the hide animation unless ClickUtils reports a fast
        // repeat. Returning true consumes the touch, and the animation's end listener sets the bar
        // to GONE.
        binding.includeWxAutoCash.wxAutoCashTopRl.setOnTouchListener((view, motionEvent) -> {
            if (!ClickUtils.isFastClick(view.getId())) {
                binding.includeWxAutoCash.wxAutoCashTopRl.startAnimation(animation);
            }
            return true;
        });

        // An empty click listener makes the overlay root clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        binding.includeWxAutoCash.getRoot().setOnClickListener(v -> {
            // do nothing
        });
    }

    /**
     * 清除自动提现动画
     */
    private void clearWithDrawAnimation() {
        IncludeCashSuccessBinding cashSuccessBinding = binding.includeWxAutoCash;
        cashSuccessBinding.getRoot().setVisibility(View.GONE);
        cashSuccessBinding.wxAutoCashTopRl.setVisibility(View.GONE);
        cashSuccessBinding.closeIv.setVisibility(View.GONE);
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            binding.bottomNavigation.selectTab(position);
            // The title bar, which holds the cash label used by showAddMoneyAnimation, is shown
            // only on pages 0 and 1.
            if (position < 2) {
                binding.titleView.setVisibility(View.VISIBLE);
            } else {
                binding.titleView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * 初始化任务奖励弹窗
     */
    private void initTaskReward() {
        binding.includeTaskReward.closeIv.setOnClickListener((view) -> {
            binding.includeTaskReward.getRoot().setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
        });

        binding.includeTaskReward.continueIv.setOnClickListener((view) -> {
            binding.includeTaskReward.getRoot().setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent(2, "key_answer_page"));
        });

        binding.includeTaskReward.getRoot().setOnClickListener((view) -> {
            // do nothing
        });
    }

    /**
     * 主页viewpager适配器
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /* 是否使用默认Tab */
        private boolean useDefaultTabs = false;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (null == tabDatas || 0 == tabDatas.size()) {
                useDefaultTabs = true;
            }

            // Returns the configured tab count only when the list is non-empty and defaults are
            // not latched. For example, five configured tabs give 5, and an empty list gives 3.
            return null != tabDatas && 0 != tabDatas.size() && !useDefaultTabs ? tabDatas.size() : 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            String fragmentName;

            /* 是否处于审核模式 */
            if (reviewing == 1) {
                useDefaultTabs = true;
                fragmentName = TabFragmentResolver.getFragmentNameByType(position);
            } else {
                /* 如果当前Tab数据为空或者当前Tab数据不使用则使用默认个数 */
                if (null == tabDatas || 0 == tabDatas.size() || useDefaultTabs) {
                    useDefaultTabs = true;
                    fragmentName = TabFragmentResolver.getFragmentNameByType(position);
                } else {
                    fragmentName = TabFragmentResolver.getFragmentNameByKey(tabDatas, position);
                }
            }

            // Fragment.instantiate builds the fragment from its class name by reflection, so the
            // resolver must return a fully qualified Fragment subclass name.
            return Fragment.instantiate(HomeActivity.this, fragmentName);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
