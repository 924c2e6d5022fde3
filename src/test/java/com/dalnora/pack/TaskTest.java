/*
 * Tests for the task tab of HomeActivity against the test server. Each test seeds a user on the
 * server, usually through correct answers, opens the task list through openTasks, taps a row's
 * button and then checks both the screen and the server's user record. The private helpers at the
 * end open the tab, format a balance the way the title bar shows it, and create a tourist account
 * by posting straight to the server.
 */
package com.dalnora.pack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TaskTest extends AppTestBase {

    @Test
    public void dayTasksGoAnswerClaimAndTakeMoreWithTheAd() throws Exception {
        // Ten correct answers complete the three-song task in row 0 (3/3) and leave row 2 at
        // 10/20.
        String yid = wechatUser("task-1");
        for (int i = 0; i < 10; i++) {
            answerRight(yid);
        }
        HomeActivity home = startHome("task-1");
        RecyclerView list = openTasks(home);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("今日猜对3首歌领红包\n3/3"));
        assertTrue(texts(row(list, 2)).contains("10/20"));

        // Row 2 is not complete, so its button switches the pager back to item 0 instead of paying
        // out.
        row(list, 2).findViewById(R.id.ib_task_btn).performClick();
        assertEquals(0, home.binding.viewPager.getCurrentItem());

        // The tab is reopened because the previous click left it.
        list = openTasks(home);
        // The balance is captured before any claim, so the later rises of 0.05 and 0.55 are
        // measured from it.
        double balance = server.user(yid).balance;
        row(list, 0).findViewById(R.id.ib_task_btn).performClick();
        // This dialog option credits only the 0.05 reward.
        dialogWith("只领取0.05元").findViewById(R.id.dialog_only_money_tv).performClick();
        settle(500);
        assertEquals(balance + 0.05, server.user(yid).balance, 1e-9);
        // The reward toast lives on the page two parents above the list, not in the list itself.
        View page = (View) list.getParent().getParent();
        assertTrue(texts(page.findViewById(R.id.reward_cash_toast)).contains("任务红包\n+0.05元"));
        // The title cash is checked only after this further wait, once the toast has been seen.
        settle(1500);
        assertEquals(yuan(server.user(yid).balance), home.binding.titleView.binding.tvCash.getText().toString());
        assertTrue(texts(row(list, 0)).contains("已领取"));

        row(list, 1).findViewById(R.id.ib_task_btn).performClick();
        dialogWith("0.50元").findViewById(R.id.dialog_btn).performClick();
        settle(5000);
        // Row 1's dialog button pays 0.50, so the total rise is 0.05 + 0.50 = 0.55.
        assertEquals(balance + 0.55, server.user(yid).balance, 1e-9);
        assertEquals(yuan(server.user(yid).balance), home.binding.titleView.binding.tvCash.getText().toString());
    }

    @Test
    public void aTouristIsAskedToLogIn() throws Exception {
        String tourist = touristUser();
        for (int i = 0; i < 3; i++) {
            answerRight(tourist);
        }
        returningStart(tourist);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(3000);
        HomeActivity home = follow(welcome, HomeActivity.class);
        settle(1000);
        RecyclerView list = openTasks(home);
        row(list, 0).findViewById(R.id.ib_task_btn).performClick();
        // A tourist gets the WeChat login dialog instead of a payout, and the server records no
        // claimed day task.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn));
        assertTrue(server.user(tourist).claimedDayTasks.isEmpty());
    }

    @Test
    public void reviewModeListsTheCoinTasks() throws Exception {
        // server is static, so the flag is reset in finally to keep it from leaking into later
        // tests.
        server.config.forbid_red_envelope = true;
        try {
            HomeActivity home = startHome("task-3");
            RecyclerView list = openTasks(home);
            // Review mode fetches the coin task list from this endpoint exactly once.
            assertEquals(1, server.requests("/game/forbid_task_list").size());
            assertTrue(texts(row(list, 0)).contains("今日猜对3首歌领金币\n0/3\n50\n个"));
        } finally {
            server.config.forbid_red_envelope = false;
        }
    }

    private static RecyclerView openTasks(HomeActivity home) throws Exception {
        openTab(home, 1);
        return home.findViewById(R.id.recycler_task);
    }

    /**
     * Two decimals with Locale.US, so 1.5 becomes "1.50元" whatever the default locale is.
     */
    private static String yuan(double value) {
        return String.format(java.util.Locale.US, "%.2f元", value);
    }

    /**
     * Writing a body makes HttpURLConnection send a POST. The body is business_data holding a
     * percent-encoded empty JSON object, and the reply is read whole as UTF-8.
     */
    private static String post(String pathAndQuery) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("business_data=%7B%7D".getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    private static String touristUser() throws Exception {
        // Takes data.yid from the JSON reply. JSONException is thrown if it is absent.
        return new org.json.JSONObject(post("/login/tourists_submit")).getJSONObject("data").getString("yid");
    }
}
