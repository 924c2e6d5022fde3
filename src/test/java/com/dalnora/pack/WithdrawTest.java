/*
 * Tests the withdraw tab (pager item 2) of HomeActivity. They cover the threshold text and
 * progress, a blocked and then a successful withdrawal, claiming a withdraw task, the review-mode
 * page, and the case where the server rather than the app judges the threshold. Each test seeds a
 * user on the shared server, and any server flag it changes is restored in finally.
 */
package com.dalnora.pack;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends AppTestBase {

    @Test
    public void belowTheThresholdItToastsAboveItTheBalanceIsWithdrawn() throws Exception {
        String yid = wechatUser("withdraw-1");
        // One correct answer leaves ¥0.21 against a 0.30 threshold: 0.09 short and 0.21 / 0.30 =
        // 70.0%.
        answerRight(yid);
        HomeActivity home = startHome("withdraw-1");
        openTab(home, 2);
        assertEquals("¥0.21", text(home, R.id.withdraw_money_nums_tv));
        assertEquals("余额满0.30元可提现，还差0.09元", text(home, R.id.conditions_tv));
        assertEquals("70.0%", text(home, R.id.tv_progress));
        RecyclerView tasks = home.findViewById(R.id.recycler_withdraw_task);
        assertEquals(4, tasks.getAdapter().getItemCount());
        assertTrue(texts(row(tasks, 0)).contains("累计猜对5首歌可抽奖提现\n1/5\n去首页"));

        // Below the threshold the app only toasts and sends no extract_cash request.
        home.findViewById(R.id.tv_cashing).performClick();
        assertEquals("未满足提现条件，继续赚钱吧～", toast());
        assertTrue(server.requests("/behaviors/extract_cash").isEmpty());

        // The next answer must bring the balance to the threshold, since the withdrawal below
        // succeeds. Leaving the tab and coming back reloads the page.
        answerRight(yid);
        home.binding.bottomNavigation.getChildAt(0).performClick();
        openTab(home, 2);
        // substring(1) drops the leading ¥ sign, so "¥0.21" becomes "0.21".
        String balance = text(home, R.id.withdraw_money_nums_tv).substring(1);
        home.findViewById(R.id.tv_cashing).performClick();
        settle(1000);
        // The whole balance is withdrawn, leaving zero on the server and on both screens.
        assertEquals(0.0, server.user(yid).balance, 0);
        assertEquals(View.VISIBLE, home.binding.includeWxAutoCash.getRoot().getVisibility());
        assertEquals(balance + "元", home.binding.includeWxAutoCash.gradeSuccessMoney.getText().toString());
        assertTrue(texts(home.findViewById(R.id.barrage_view)).contains("提现到账" + balance + "元"));
        assertEquals("¥0.00", text(home, R.id.withdraw_money_nums_tv));
        assertEquals("0.00元", home.binding.titleView.binding.tvCash.getText().toString());
    }

    @Test
    public void aClaimableTaskPaysOutWithTheTaskRewardOverlay() throws Exception {
        String yid = wechatUser("withdraw-2");
        for (int i = 0; i < 5; i++) {
            answerRight(yid);
        }
        HomeActivity home = startHome("withdraw-2");
        openTab(home, 2);
        RecyclerView tasks = home.findViewById(R.id.recycler_withdraw_task);
        // Five correct answers complete the first tier, so its button turns to a draw.
        assertTrue(texts(row(tasks, 0)).contains("5/5\n抽奖"));
        row(tasks, 0).findViewById(R.id.ib_task_btn).performClick();
        settle(1000);
        assertEquals("w1", server.user(yid).claimedWithdrawTasks.get(0));
        assertEquals(View.VISIBLE, home.binding.includeTaskReward.getRoot().getVisibility());
        assertEquals("+0.3元", home.binding.includeTaskReward.gradeSuccessMoney.getText().toString());
        // After the claim, row 0 moves on to the 20-song tier, keeping the count of 5.
        assertTrue(texts(row(tasks, 0)).contains("累计猜对20首歌可抽奖提现\n5/20"));
    }

    @Test
    public void aReviewerSeesTheFiveHundredYuanProgress() throws Exception {
        server.config.forbid_red_envelope = true;
        try {
            answerRight(wechatUser("withdraw-3"));
            HomeActivity home = startHome("withdraw-3");
            // In review mode the third tab opens the settings; the page is reached by its key.
            EventBus.getDefault().post(new MessageEvent(2, "key_my_page"));
            settle(1000);
            assertEquals(2, home.binding.viewPager.getCurrentItem());
            assertEquals(View.GONE, home.findViewById(R.id.withdraw_bottom_rl).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_scroll_view).getVisibility());
            // The progress is 0.21 / 500 = 0.042%, shown as 0.04%.
            assertEquals("余额达到500元，当前余额0.21元", text(home, R.id.new_splus_tv));
            assertEquals("0.04%", text(home, R.id.new_tv_progress));
        } finally {
            server.config.forbid_red_envelope = false;
        }
    }

    @Test
    public void withoutAConditionTheServerDecidesTheWithdrawal() throws Exception {
        // With no local condition, the app cannot block the click, so it sends extract_cash and
        // shows the server's reply.
        server.withdrawTerm = false;
        try {
            HomeActivity home = startHome("withdraw-4");
            openTab(home, 2);
            // Requests are counted before the click, because earlier ones may already be recorded.
            int requests = server.requests("/behaviors/extract_cash").size();
            home.findViewById(R.id.tv_cashing).performClick();
            settle(1000);
            assertEquals(requests + 1, server.requests("/behaviors/extract_cash").size());
            // The toast text is passed as the message, so a failure shows what was actually
            // toasted.
            assertTrue(toast(), toast().startsWith("余额满0.30元才能提现"));
        } finally {
            server.withdrawTerm = true;
        }
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
