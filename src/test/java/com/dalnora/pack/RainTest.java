/*
 * Exercises the red-packet rain: home shows progress made from right answers, HbRainActivity opens
 * by itself or from a tap on hb_rain_rl, packets are tapped and claimed with or without the ad,
 * and the result comes back to home. Each test sets the server knobs rainTotal and forcePeriod and
 * puts back 5 and 3 in finally. Setting "key_first_hb_rain_status" to false makes home start
 * nothing by itself, so the rain opens only on a tap. tapPacket and watchAdForPacket poll with
 * settle in bounded loops, because packets and the ad reward show up after a delay.
 */
package com.dalnora.pack;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbox.baseutils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RainTest extends AppTestBase {

    @Test
    public void rightAnswersOpenTheRainAndItsCashShowsAtHome() throws Exception {
        // With rainTotal 2 and one right answer already given, home must read "1/2"; forcePeriod
        // is zeroed for this test only.
        server.rainTotal = 2;
        server.forcePeriod = 0;
        try {
            String yid = wechatUser("rain-1");
            answerRight(yid);
            HomeActivity home = startHome("rain-1");
            assertEquals("1/2", ((TextView) home.findViewById(R.id.hb_rain_progress_tv)).getText().toString());
            // A tap before the progress is full only shows a toast saying one more right answer is
            // needed, and starts nothing.
            home.findViewById(R.id.hb_rain_rl).performClick();
            assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("再猜对1首"));
            assertNull(shadowOf(home).peekNextStartedActivity());

            // The right answer of the first clip fills the progress: the rain opens by itself.
            RecyclerView feed = home.findViewById(R.id.video_recyclerview);
            // Answering the first clip right brings progress to 2/2, and the rain must start
            // within the settle that follows.
            feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item1).performClick();
            settle(1500);
            HbRainActivity rain = follow(home, HbRainActivity.class);
            // Opening the rain resets the user's rainProgress on the server to 0.
            assertEquals(0, server.user(yid).rainProgress);
            settle(300);
            String timer = texts(rain.findViewById(R.id.timer_tv));
            // The timer text starts at 15, in line with the test below where 16 seconds of settle
            // end the rain.
            assertTrue(timer, timer.startsWith("15"));

            // The balance before lets the test check the shown total: a balance moving from 1.20
            // to 1.50 must show "0.30", as formatted by yuan.
            double before = server.user(yid).balance;
            tapPacket(rain);
            Dialog dialog = dialogWith("只领取");
            // dialog_only_money_tv claims only the cash, without the ad.
            dialog.findViewById(R.id.dialog_only_money_tv).performClick();
            settle(1000);
            String total = texts(rain.findViewById(R.id.video_title_money_tv)).trim();
            assertEquals(yuan(server.user(yid).balance - before), total);

            // A second packet claimed through the ad must raise the running total.
            watchAdForPacket(rain);
            assertFalse(total.equals(texts(rain.findViewById(R.id.video_title_money_tv)).trim()));

            // Back presses are ignored during the rain; only close_iv finishes it.
            rain.onBackPressed();
            assertFalse(rain.isFinishing());
            rain.findViewById(R.id.close_iv).performClick();
            assertTrue(rain.isFinishing());
            // The test passes the rain's result code and intent to home through receiveResult by
            // hand; home's reward toast must then name the rain and show the added total as
            // "+0.30元" style text.
            shadowOf(home).receiveResult(rain.getIntent(), shadowOf(rain).getResultCode(), shadowOf(rain).getResultIntent());
            String shown = texts(home.findViewById(R.id.reward_cash_toast));
            assertTrue(shown, shown.contains("红包雨"));
            assertTrue(shown, shown.contains("+" + yuan(server.user(yid).balance - before) + "元"));
        } finally {
            server.rainTotal = 5;
            server.forcePeriod = 3;
        }
    }

    @Test
    public void afterTheFirstRainATapOpensItAndTheTimerEndsIt() throws Exception {
        server.rainTotal = 1;
        try {
            String yid = wechatUser("rain-2");
            answerRight(yid);
            // With the first-rain flag cleared, home must not open the rain by itself even after
            // 1.5 seconds.
            SpUtils.putBoolean("key_first_hb_rain_status", false);
            HomeActivity home = startHome("rain-2");
            settle(1500);
            assertNull(shadowOf(home).peekNextStartedActivity());
            home.findViewById(R.id.hb_rain_rl).performClick();
            HbRainActivity rain = follow(home, HbRainActivity.class);
            // 16 seconds runs past the 15-second timer, so the rain finishes without a close tap.
            settle(16000);
            assertTrue(rain.isFinishing());
            // Counting /behaviors/info requests before the result shows that returning to home
            // triggers exactly one more, after which progress reads "0/1".
            int infos = server.requests("/behaviors/info").size();
            shadowOf(home).receiveResult(rain.getIntent(), shadowOf(rain).getResultCode(), shadowOf(rain).getResultIntent());
            settle(500);
            assertEquals(infos + 1, server.requests("/behaviors/info").size());
            assertEquals("0/1", ((TextView) home.findViewById(R.id.hb_rain_progress_tv)).getText().toString());
        } finally {
            server.rainTotal = 5;
        }
    }

    @Test
    public void aRainWithCashCannotBeOpenedAgainAtOnce() throws Exception {
        server.rainTotal = 1;
        try {
            answerRight(wechatUser("rain-3"));
            SpUtils.putBoolean("key_first_hb_rain_status", false);
            HomeActivity home = startHome("rain-3");
            home.findViewById(R.id.hb_rain_rl).performClick();
            HbRainActivity rain = follow(home, HbRainActivity.class);
            tapPacket(rain);
            dialogWith("只领取").findViewById(R.id.dialog_only_money_tv).performClick();
            settle(1000);
            rain.findViewById(R.id.close_iv).performClick();
            shadowOf(home).receiveResult(rain.getIntent(), shadowOf(rain).getResultCode(), shadowOf(rain).getResultIntent());
            settle(600);
            // After a rain that paid cash, progress is back to "0/1" and another tap must start
            // nothing.
            assertEquals("0/1", ((TextView) home.findViewById(R.id.hb_rain_progress_tv)).getText().toString());
            home.findViewById(R.id.hb_rain_rl).performClick();
            assertNull(shadowOf(home).peekNextStartedActivity());
        } finally {
            server.rainTotal = 5;
        }
    }

    @Test
    public void theRainHoldsWhileItsScreenIsAway() throws Exception {
        server.rainTotal = 1;
        try {
            answerRight(wechatUser("rain-4"));
            SpUtils.putBoolean("key_first_hb_rain_status", false);
            HomeActivity home = startHome("rain-4");
            home.findViewById(R.id.hb_rain_rl).performClick();
            // The controller is built directly instead of via follow so the test can pause and
            // resume the rain screen.
            ActivityController<HbRainActivity> screen = Robolectric.buildActivity(HbRainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            HbRainActivity rain = screen.get();
            // Away and back while the reward toast shows, then away once its delayed resume has run.
            watchAdForPacket(rain);
            // Pause and resume during the toast, then settle(3000) so its delayed resume runs; a
            // following 16-second pause, longer than the timer, must not end the rain.
            screen.pause().resume();
            settle(3000);
            screen.pause();
            settle(16000);
            assertFalse(rain.isFinishing());
            // Away before the toast's delayed resume: the timer waits for the screen to come back.
            screen.resume();
            watchAdForPacket(rain);
            screen.pause();
            // 20 seconds paused still must not end it, while 20 seconds after resuming must.
            settle(20000);
            assertFalse(rain.isFinishing());
            screen.resume();
            settle(20000);
            assertTrue(rain.isFinishing());
        } finally {
            server.rainTotal = 5;
        }
    }

    /** Takes the newest packet with the ad and waits for the ad's reward toast. */
    private static void watchAdForPacket(HbRainActivity rain) throws Exception {
        tapPacket(rain);
        dialogWith("只领取").findViewById(R.id.dialog_btn).performClick();
        // The ad stand-in plays for a while; the reward toast shows once it has paid.
        View toast = rain.findViewById(R.id.reward_cash_toast);
        // Polls up to 40 × 100 ms = 4 seconds for the reward text; the assertion after the loop
        // fails the test if it never appeared.
        for (int i = 0; i < 40 && !texts(toast).contains("红包奖励"); i++) {
            settle(100);
        }
        assertTrue(texts(toast).contains("红包奖励"));
    }

    /** Taps the newest packet falling in the rain. */
    private static void tapPacket(HbRainActivity rain) throws Exception {
        ViewGroup area = rain.findViewById(R.id.hb_rl);
        // Waits up to 20 × 200 ms = 4 seconds for the first packet view; the last child of hb_rl
        // is taken as the newest.
        for (int i = 0; i < 20 && area.getChildCount() == 0; i++) {
            settle(200);
        }
        View packet = area.getChildAt(area.getChildCount() - 1);
        packet.performClick();
    }

    private static String yuan(double value) {
        // Locale.US keeps a dot as decimal separator whatever the default locale, so 0.3 becomes
        // "0.30" as the app shows it.
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
