/*
 * Drives the answer flow on the home video feed against the test backend: a wrong answer, a right
 * answer with its reward and next clip, an ad the backend forces, and the double-reward ad. Each
 * test signs in its own WeChat code, so backend user records stay apart between tests.
 * startAnswering first opens the new-user guide, so every balance here includes the new-user
 * packet. Sounds are caught by a ShadowMediaPlayer create listener, and the last player created
 * tells which raw resource played.
 */
package com.dalnora.pack;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dalnora.pack.view.AnswerItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Answering a clip and the double-reward ad. */
public class AnswerTest extends AppTestBase {

    /**
     * Filled by the listener set in startAnswering, one entry per media player the app creates, in
     * creation order.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Test
    public void aWrongAnswerPlaysTheErrorSoundGuidesToTheRightOptionAndCountsDown() throws Exception {
        HomeActivity home = startAnswering("answer-1");
        View page = page(home);
        AnswerItemView right = option(page, true);
        option(page, false).performClick();
        assertEquals(R.raw.answer_error, lastSound());
        // The guide hand sits by whichever option is right, so its id follows from the right
        // option's id.
        View hand = page.findViewById(right.getId() == R.id.item1 ? R.id.img_guide_item_1 : R.id.img_guide_item_2);
        assertEquals(View.VISIBLE, hand.getVisibility());
        assertEquals(View.VISIBLE, feed(home).findViewById(R.id.rl_answer_video).getVisibility());
        // The double-reward button is for right answers, so a wrong one leaves it invisible.
        assertEquals(View.INVISIBLE, feed(home).findViewById(R.id.rl_answer_video_right).getVisibility());
        settle(3000);
        assertTrue(texts(feed(home).findViewById(R.id.rl_answer_video)).contains("秒后自动切歌"));
        // A wrong answer must not count as right on the backend.
        assertEquals(0, server.user(wechatUser("answer-1")).rightAnswers);
    }

    @Test
    public void theCountdownEndsWithItsScreen() throws Exception {
        HomeActivity home = startAnswering("answer-5");
        option(page(home), false).performClick();
        // The host's part when the user leaves home.
        host(home).pause().stop().destroy();
        settle(3000);
    }

    @Test
    public void aRightAnswerIsRewardedByTheServerThenTheNextClipFollows() throws Exception {
        HomeActivity home = startAnswering("answer-2");
        View page = page(home);
        AnswerItemView right = option(page, true);
        right.performClick();
        settle(1000);
        String yid = wechatUser("answer-2");
        double balance = server.user(yid).balance;
        String toast = texts(feed(home).findViewById(R.id.reward_cash_toast));
        // The answer reward is the balance now minus the new-user packet paid first; e.g. a
        // balance of 1.30 with a 1.00 packet must show +0.30元.
        assertTrue(toast, toast.contains("答题红包") && toast.contains(yuan("+", balance - server.newUserPacket)));
        assertEquals(View.VISIBLE, feed(home).findViewById(R.id.rl_answer_video_right).getVisibility());

        settle(2000);
        // After the cash animation the title shows the whole balance, without a sign.
        assertEquals(yuan("", balance), home.binding.titleView.binding.tvCash.getText().toString());
        assertEquals("1/" + server.rainTotal, text(home, R.id.hb_rain_progress_tv));
        assertEquals("1/5", text(home, R.id.progress_tv));

        // A second tap on the same clip gets a toast and no second reward, as the backend's
        // right-answer count of 1 shows.
        right.performClick();
        assertEquals("该题已答过，滑动去答下一题！", toast());
        assertEquals(1, server.user(yid).rightAnswers);

        settle(8000);
        assertEquals(View.GONE, feed(home).findViewById(R.id.rl_answer_video).getVisibility());
        // Eight more seconds let the countdown run out, so the feed has moved on to the second
        // clip.
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().endsWith("/media/v1002.mp4"));
    }

    @Test
    public void whenTheServerForcesItTheAdPlaysInsteadOfTheCountdown() throws Exception {
        int period = server.forcePeriod;
        // Restored in finally so later tests see the backend's usual period.
        server.forcePeriod = 1;
        try {
            HomeActivity home = startAnswering("answer-3");
            option(page(home), true).performClick();
            settle(3500);
            assertEquals(R.raw.ad_before, lastSound());
            List<ReplacementServer.LoggedRequest> rewards = server.requests("/game/ad_reward");
            String params = rewards.get(rewards.size() - 1).businessData;
            // The last reward request must be the forced kind: ad_type 1 with is_force true.
            assertTrue(params, params.contains("\"ad_type\":1") && params.contains("\"is_force\":true"));
            assertEquals(View.GONE, feed(home).findViewById(R.id.rl_answer_video).getVisibility());
        } finally {
            server.forcePeriod = period;
        }
    }

    @Test
    public void theDoubleButtonPlaysTheAdAndShowsTheServersBonus() throws Exception {
        HomeActivity home = startAnswering("answer-4");
        option(page(home), true).performClick();
        settle(2000);
        String yid = wechatUser("answer-4");
        // The answer reward before doubling: balance after the answer minus the new-user packet.
        double reward = server.user(yid).balance - server.newUserPacket;

        feed(home).findViewById(R.id.rl_answer_video_right).performClick();
        assertEquals(View.GONE, feed(home).findViewById(R.id.rl_answer_video).getVisibility());
        settle(2000);
        View bonus = feed(home).findViewById(R.id.reward_cash_toast);
        // The ad pays out at 1.8 s; its reward request may still be on its way.
        for (int i = 0; i < 20 && !texts(bonus).contains("翻倍红包"); i++) {
            settle(0);
        }
        List<ReplacementServer.LoggedRequest> rewards = server.requests("/game/ad_reward");
        String params = rewards.get(rewards.size() - 1).businessData;
        assertTrue(params, params.contains("\"ad_type\":1") && params.contains("\"is_force\":false"));
        String toast = texts(bonus);
        // The bonus shown is twice the answer reward; e.g. 0.30 for the answer shows +0.60元.
        assertTrue(toast, toast.contains("翻倍红包") && toast.contains(yuan("+", reward * 2)));
        settle(2000);
        assertEquals(yuan("", server.user(yid).balance), home.binding.titleView.binding.tvCash.getText().toString());
    }

    /** Home for a new user, who opens the new-user guide as the modal dialog asks. */
    private HomeActivity startAnswering(String code) throws Exception {
        // Set before home starts so every sound from the start on is caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        HomeActivity home = startHome(code);
        dialogWith("的专属红包").findViewById(R.id.new_user_open_iv).performClick();
        settle(2000);
        return home;
    }

    /** The raw sound the app played last. */
    private int lastSound() {
        // Fails with an index error if the app has played no sound yet.
        return sounds.get(sounds.size() - 1).getSourceResId();
    }

    /** The clip page on screen. */
    private static View page(HomeActivity home) {
        // Child 0 of the list is taken as the clip page on screen.
        return ((RecyclerView) feed(home).findViewById(R.id.video_recyclerview)).getChildAt(0);
    }

    private static AnswerItemView option(View page, boolean right) {
        AnswerItemView first = page.findViewById(R.id.item1);
        // Each page has two options: when item1 is not the wanted kind, item2 is taken.
        return first.isRightAnswer() == right ? first : page.findViewById(R.id.item2);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) feed(home).findViewById(id)).getText().toString();
    }

    private static String yuan(String sign, double amount) {
        // Locale.US keeps a dot as decimal sign; e.g. yuan("+", 0.3) gives +0.30元, as the app
        // shows it.
        return String.format(Locale.US, "%s%.2f元", sign, amount);
    }
}
