package com.dalnora.pack;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appbox.baseutils.SpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import standin.server.ReplacementServer;
import standin.start.StartApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way its host does, against the replacement backend. App singletons live in
 * static fields, which outlast a Robolectric test: they are put back to their first values after
 * each test, so every test starts like a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final String[] STATEFUL = {
            "com.dalnora.pack.login.AccountManager", "com.dalnora.pack.config.RemoteConfig",
            "com.dalnora.pack.config.FileProviderConfig", "com.dalnora.pack.analytics.EventTracker",
            "com.dalnora.pack.ad.AdManager", "com.dalnora.pack.HomeActivity", "com.dalnora.pack.BaseApplication",
            "com.dalnora.pack.utils.RedPacketRain", "com.dalnora.pack.sound.SoundPlayer",
            "com.dalnora.pack.utils.VideoPreloader", "com.dalnora.pack.base.AppBaseActivity",
            "com.dalnora.pack.view.VideoPlayer", "com.dalnora.pack.dialog.DialogHelper",
            "com.liquid.adx.sdk.AdTool", "fingerprint.sdk.core.BlackBoxProvider",
            "com.appbox.baseutils.ClickUtils", "com.appbox.baseutils.AppContext",
            "com.appbox.retrofithttp.CookieUtils", "org.greenrobot.eventbus.EventBus", "cn.jzvd.Jzvd",
            "cn.jzvd.JZMediaInterface"};
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void rememberFirstValues() throws Exception {
        if (!FIRST_VALUES.isEmpty()) {
            return;
        }
        for (String name : STATEFUL) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    FIRST_VALUES.put(field, field.get(null));
                }
            }
        }
    }

    @After
    public void restoreFirstValues() throws Exception {
        settle(0);
        for (Map.Entry<Field, Object> entry : FIRST_VALUES.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while the app works, moving the clock on by up to simulatedMs. */
    protected static void settle(long simulatedMs) throws InterruptedException {
        StartApp.settle(simulatedMs);
    }

    /** Starts an activity the way the launcher does and lets it settle. */
    protected static <T extends Activity> T launch(Class<T> type) throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), type);
        T activity = Robolectric.buildActivity(type, launcher).setup().get();
        settle(0);
        return activity;
    }

    /** Does the host's part for an activity that `from` started: creates and shows it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        T activity = controller.setup().get();
        settle(0);
        return activity;
    }

    /** The host's controller of an activity that launch or follow started. */
    protected static ActivityController<?> host(Activity activity) {
        return org.robolectric.util.ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** A user the backend knows, signed in with WeChat as this code; returns its yid. */
    protected static String wechatUser(String code) throws Exception {
        String body = post("/login/wechat_submit", "{\"wechat_code\":\"" + code + "\"}");
        return new org.json.JSONObject(body).getJSONObject("data").getString("yid");
    }

    /** A right answer of the user, as the app reports it. */
    protected static void answerRight(String yid) throws Exception {
        post("/game/submit_answer?yid=" + yid, "{}");
    }

    private static String post(String path, String businessData) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("business_data=" + java.net.URLEncoder.encode(businessData, "UTF-8")).getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The video feed: the answer tab's fragment view. */
    protected static View feed(HomeActivity home) {
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.dalnora.pack.fragment.video.AnswerVideoFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no video feed");
    }

    /** Taps a bottom tab of home and waits for its page to show. */
    protected static void openTab(HomeActivity home, int index) throws Exception {
        home.binding.bottomNavigation.getChildAt(index).performClick();
        settle(1000);
        org.junit.Assert.assertEquals(index, home.binding.viewPager.getCurrentItem());
    }

    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A returning launch: the agreement was accepted before and, when yid is not null, that user
     * is stored. The process starts again: the application is created anew.
     */
    protected static void returningStart(String yid) {
        SpUtils.putBoolean("is_first_enter", false);
        if (yid != null) {
            SpUtils.putString("key_user_account_yid", yid);
        }
        app().onCreate();
    }

    /** A returning user (signed in with WeChat as this code) starts the app and reaches home. */
    protected static HomeActivity startHome(String code) throws Exception {
        returningStart(wechatUser(code));
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(3000);
        HomeActivity home = follow(welcome, HomeActivity.class);
        settle(1000);
        return home;
    }

    /** The showing dialog whose texts hold the given text. */
    protected static android.app.Dialog dialogWith(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
