/*
 * Drives the home video feed against the test backend under Robolectric: the first clip playing,
 * swipes to later clips with more loaded near the end, pull-to-refresh, lost network and failed,
 * refused or empty loads, the new-user guide, and the barrage of scrolling messages. Touch is made
 * by dispatching MotionEvents to the refresh layout. Robolectric neither draws nor gives a
 * TextureView its surface, so the helpers do those parts by hand before checking
 * Jzvd.CURRENT_JZVD. Backend settings and the api.server property that a test changes are put back
 * in finally blocks.
 */
package com.dalnora.pack;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;

import com.dalnora.pack.message.BarrageMessageEvent;
import com.dalnora.pack.view.AnswerItemView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video feed and its barrage. */
public class FeedTest extends AppTestBase {

    @Test
    public void feedPlaysTheFirstClipASwipePlaysTheNextAndNearTheEndMoreLoad() throws Exception {
        // Cleared before the start so the request counts below cover only this start's feed loads.
        server.clearRequests();
        HomeActivity home = startHome("feed-1");
        RecyclerView list = feed(home).findViewById(R.id.video_recyclerview);
        assertEquals(1, server.requests("/game/video").size());
        // One load gives a batch of five clips.
        assertEquals(5, list.getAdapter().getItemCount());
        assertPlays(list, 0, "v1001");

        // Drags up from y 400 to 100, which the pager takes as a move to the next page.
        swipe(home, 400, 100);
        assertPlays(list, 1, "v1002");
        // Clips 2 and 3 were warmed with the first batch; the swipe warms the one two ahead.
        assertTrue(preloaded("/media/v1004.mp4"));

        swipe(home, 400, 100);
        // By the second swipe, at position 2 of 5, the next batch has been fetched and appended: 5
        // + 5 = 10.
        assertEquals(2, server.requests("/game/video").size());
        assertEquals(10, list.getAdapter().getItemCount());
        swipe(home, 400, 100);
        swipe(home, 400, 100);
        swipe(home, 400, 100);
        // Position 5 is the first clip of the second batch.
        assertPlays(list, 5, "v1006");
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        server.clearRequests();
        HomeActivity home = startHome("feed-2");
        RecyclerView list = feed(home).findViewById(R.id.video_recyclerview);
        pullToRefresh(home);
        // One load from the start plus one from the refresh; the refresh replaces the five clips
        // instead of adding five, so the list starts with v1006, the clip after the first batch.
        assertEquals(2, server.requests("/game/video").size());
        assertEquals(5, list.getAdapter().getItemCount());
        assertPlays(list, 0, "v1006");
    }

    @Test
    public void withoutNetworkTheErrorPageShowsAndItsRetryLoads() throws Exception {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A DISCONNECTED network makes the app see no connection, so home opens on the error page
        // without asking the backend.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        server.clearRequests();
        HomeActivity home = startHome("feed-3");
        View retry = feed(home).findViewById(R.id.btn_try);
        assertTrue(retry.isShown());
        assertEquals(0, server.requests("/game/video").size());

        // The saved network is put back before the retry so its load can reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        settle(1000);
        assertFalse(retry.isShown());
        RecyclerView list = feed(home).findViewById(R.id.video_recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        assertPlays(list, 0, "v1001");
    }

    @Test
    public void aRetryDeepInTheFeedReplacesTheList() throws Exception {
        HomeActivity home = startHome("feed-12");
        RecyclerView list = feed(home).findViewById(R.id.video_recyclerview);
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        for (int i = 0; i < 7; i++) {
            // The last two swipes have no network: the load near the end shows the error page.
            shadowOf(connectivity).setActiveNetworkInfo(i < 5 ? network : null);
            swipe(home, 400, 100);
        }
        shadowOf(connectivity).setActiveNetworkInfo(network);
        feed(home).findViewById(R.id.btn_try).performClick();
        settle(1000);
        // The retry drops the clips already loaded and starts over with one batch of five from
        // v1001.
        assertEquals(5, list.getAdapter().getItemCount());
        assertPlays(list, 0, "v1001");
    }

    @Test
    public void aFailedLoadLeavesTheFeedUsable() throws Exception {
        HomeActivity home = startHome("feed-4");
        RecyclerView list = feed(home).findViewById(R.id.video_recyclerview);
        // The app reads the backend address from the api.server property; it is saved to be put
        // back in finally.
        String backend = System.getProperty("api.server");
        // Port 0 gets a free port; closing the socket at once leaves an address that refuses
        // connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            pullToRefresh(home);
        } finally {
            System.setProperty("api.server", backend);
        }
        SwipeRefreshLayout refresh = feed(home).findViewById(R.id.swipeRefresh);
        // The HTTP client tries a refused connection three more times, half a second apart and more.
        for (int i = 0; i < 100 && refresh.isRefreshing(); i++) {
            settle(100);
        }
        // The failed refresh must end the spinner; the swipe after it shows the old list still
        // pages.
        assertFalse(refresh.isRefreshing());
        swipe(home, 400, 100);
        assertPlays(list, 1, "v1002");
    }

    @Test
    public void aRefusedOrEmptyBatchLeavesTheFeedUsable() throws Exception {
        HomeActivity home = startHome("feed-8");
        SwipeRefreshLayout refresh = feed(home).findViewById(R.id.swipeRefresh);
        try {
            // Each batch value gets its own pull, and the spinner must stop after each; finally
            // restores the usual five.
            for (int batch : new int[]{-1, 0}) {
                server.videoBatch = batch;
                pullToRefresh(home);
                assertFalse(refresh.isRefreshing());
            }
        } finally {
            server.videoBatch = 5;
        }
        swipe(home, 400, 100);
        assertPlays(feed(home).findViewById(R.id.video_recyclerview), 1, "v1002");
    }

    @Test
    public void clipsComingAfterTheUserLeftAreDropped() throws Exception {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network means no connection, so home opens on the error page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = startHome("feed-9");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        feed(home).findViewById(R.id.btn_try).performClick();
        // The host's part when the user leaves home before the clips come.
        host(home).pause().stop().destroy();
        // Nothing is asserted: the test passes if clips arriving for a destroyed screen raise no
        // exception.
        settle(1000);
    }

    @Test
    public void theClipGoesOnWhenItsSurfaceComesBack() throws Exception {
        HomeActivity home = startHome("feed-10");
        assertPlays(feed(home).findViewById(R.id.video_recyclerview), 0, "v1001");
        settle(2000);
        Jzvd player = Jzvd.CURRENT_JZVD;
        // Position before the surface arrives again; it must have moved on 500 ms later, so
        // playback carries on.
        long at = player.getCurrentPositionWhenPlaying();
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        settle(500);
        assertTrue(player.getCurrentPositionWhenPlaying() > at);
    }

    @Test
    public void aNoviceSeesTheNewUserGuideOnceAndOpeningItShowsTheReward() throws Exception {
        HomeActivity home = startHome("feed-5");
        Dialog guide = dialogWith("的专属红包");
        guide.findViewById(R.id.new_user_open_iv).performClick();
        assertFalse(guide.isShowing());
        // Locale.US formats with a dot, e.g. 1.5 gives 1.50元, as the app's text does.
        String packet = String.format(Locale.US, "%.2f元", server.newUserPacket);
        String reward = texts(feed(home).findViewById(R.id.reward_cash_toast));
        assertTrue(reward, reward.contains("新手奖励") && reward.contains("+" + packet));
        // The toast's cash flies to the title, which then shows the balance.
        settle(1500);
        assertEquals(packet, home.binding.titleView.binding.tvCash.getText().toString());

        // A second start of the same user must not show the guide again.
        restart("feed-5");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also holds dialogs from the first start, so only one that is showing
            // now counts.
            assertFalse(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("的专属红包"));
        }
    }

    @Test
    public void theBarrageShowsTheServersMessagesAndItsSwitchSurvivesARestart() throws Exception {
        HomeActivity home = startHome("feed-6");
        ViewGroup barrage = feed(home).findViewById(R.id.barrage_view);
        assertEquals(View.VISIBLE, barrage.getVisibility());
        // texts gives one line per visible TextView, so the barrage must show exactly the
        // backend's messages, in order.
        assertEquals(scrollMessages(), texts(barrage));

        feed(home).findViewById(R.id.checkbox_icon).performClick();
        assertEquals(View.GONE, barrage.getVisibility());
        // Switching the barrage off also removes every message view.
        assertEquals(0, barrage.getChildCount());

        // Taken before the restart: with the switch off, the restarted app must not fetch
        // messages.
        int loads = server.requests("/behaviors/scroll_msg").size();
        HomeActivity again = restart("feed-6");
        barrage = feed(again).findViewById(R.id.barrage_view);
        assertEquals(View.GONE, barrage.getVisibility());
        assertEquals(loads, server.requests("/behaviors/scroll_msg").size());

        feed(again).findViewById(R.id.checkbox_icon).performClick();
        settle(1000);
        assertEquals(View.VISIBLE, barrage.getVisibility());
        // Switching on again fetches and shows the backend's messages.
        assertEquals(scrollMessages(), texts(barrage));
    }

    @Test
    public void theBarrageComesBackWhenItsScreenResumesAndEachWinMessageSlidesAway() throws Exception {
        HomeActivity home = startHome("feed-11");
        ViewGroup barrage = feed(home).findViewById(R.id.barrage_view);
        // The host's part when another screen covers home and leaves again.
        host(home).pause().resume();
        settle(1000);
        assertEquals(View.VISIBLE, barrage.getVisibility());
        assertEquals(scrollMessages(), texts(barrage));

        EventBus.getDefault().post(new BarrageMessageEvent(1, "先到者", "", 1, "提现到账"));
        EventBus.getDefault().post(new BarrageMessageEvent(1, "后到者", "", 1, "提现到账"));
        // Twelve seconds of clock let both win messages slide in and away; both names end in 到者,
        // so one contains check covers both.
        settle(12000);
        assertFalse(texts(barrage).contains("到者"));
    }

    @Test
    public void aWithdrawalFromTheGuidedEntryPostsItsMessageIntoTheBarrage() throws Exception {
        double threshold = server.withdrawThreshold;
        // The threshold is set 0.05 above the new-user packet, so one right answer can bring the
        // balance past it.
        server.withdrawThreshold = server.newUserPacket + 0.05;
        try {
            HomeActivity home = startHome("feed-7");
            dialogWith("的专属红包").findViewById(R.id.new_user_open_iv).performClick();
            View page = ((RecyclerView) feed(home).findViewById(R.id.video_recyclerview)).getChildAt(0);
            AnswerItemView first = page.findViewById(R.id.item1);
            (first.isRightAnswer() ? first : page.findViewById(R.id.item2)).performClick();
            settle(2000);

            // The answer made a withdrawal possible: the guide points at the withdraw entry.
            View guide = home.findViewById(R.id.iv_guide);
            assertTrue(guide.isShown());
            // Climbs from the guide image to its ancestor just under android.R.id.content, the
            // overlay that takes the tap.
            while (((View) guide.getParent()).getId() != android.R.id.content) {
                guide = (View) guide.getParent();
            }
            View entry = feed(home).findViewById(R.id.answer_cash_rl);
            int[] at = new int[2];
            entry.getLocationInWindow(at);
            // Taps the overlay at the centre of the withdraw entry in window coordinates; e.g. an
            // entry at (40, 900) sized 200 by 80 is tapped at (140, 940).
            tap(guide, at[0] + entry.getWidth() / 2f, at[1] + entry.getHeight() / 2f);
            settle(1000);
            // The tap opens tab 2, and the guide is gone from the view tree.
            assertEquals(2, home.binding.viewPager.getCurrentItem());
            assertNull(home.findViewById(R.id.iv_guide));

            // The balance is read before the tap, since the message must carry the whole amount
            // withdrawn.
            String balance = String.format(Locale.US, "%.2f元", server.user(wechatUser("feed-7")).balance);
            home.findViewById(R.id.tv_cashing).performClick();
            settle(1000);
            String barrage = texts(feed(home).findViewById(R.id.barrage_view));
            String name = server.user(wechatUser("feed-7")).nickname;
            assertTrue(barrage, barrage.contains("恭喜" + name + "提现到账" + balance));
        } finally {
            server.withdrawThreshold = threshold;
        }
    }

    /**
     * The app starts again for the same user; this time the splash ad shows before home (the ad
     * SDK is already set up), so home comes when the welcome screen is done.
     */
    private static HomeActivity restart(String code) throws Exception {
        returningStart(wechatUser(code));
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // Waits up to 20 × 500 ms, 10 s of clock, for the welcome screen to start home, since the
        // splash ad shows first.
        for (int i = 0; i < 20 && shadowOf(welcome).peekNextStartedActivity() == null; i++) {
            settle(500);
        }
        HomeActivity home = follow(welcome, HomeActivity.class);
        settle(1000);
        return home;
    }

    /** The page on screen is the adapter's position, and its player plays the clip. */
    private static void assertPlays(RecyclerView list, int position, String vid) throws InterruptedException {
        View page = list.getChildAt(0);
        // Child 0 is taken as the page on screen; its adapter position must match the expected
        // one.
        assertEquals(position, list.getChildAdapterPosition(page));
        Jzvd player = page.findViewById(R.id.video_layout);
        // The page's own player must be the one Jzvd tracks as current.
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/media/" + vid + ".mp4"));
        // The host's part: a shown TextureView gets its surface, which starts the media player.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        settle(500);
        // Only a player that got a surface reaches STATE_PLAYING, which is why the surface is
        // given first.
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drag over the feed, fast enough to fling. */
    private static void swipe(HomeActivity home, float fromY, float toY) throws InterruptedException {
        View target = feed(home).findViewById(R.id.swipeRefresh);
        long t = SystemClock.uptimeMillis();
        // The finger stays at the horizontal centre, so dx is 0 and VSwipeRefreshLayout never
        // takes the drag as sideways.
        float x = target.getWidth() / 2f;
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps 10 ms apart; e.g. 400 to 100 moves 30 px a step, 300 px in 100 ms.
            float y = fromY + (toY - fromY) * i / 10;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
        settle(1000);
    }

    /**
     * Pulls the first page down, then again while the spinner shows. The refresh starts when the
     * spinner's view animation ends, which only a draw pass notices (View.onAnimationEnd);
     * Robolectric draws nothing, so this does the draw's part: the animation's last frame, then
     * onAnimationEnd.
     */
    private static void pullToRefresh(HomeActivity home) throws Exception {
        // A downward drag from y 100 to 400 on the first page, which the refresh layout takes as a
        // pull.
        swipe(home, 100, 400);
        ViewGroup refresh = feed(home).findViewById(R.id.swipeRefresh);
        assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
        // Each child's running animation is saved before the second pull, to be finished by hand
        // below.
        Animation[] animations = new Animation[refresh.getChildCount()];
        for (int i = 0; i < animations.length; i++) {
            animations[i] = refresh.getChildAt(i).getAnimation();
        }
        // The second pull drags the list itself past its top.
        swipe(home, 100, 400);
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < animations.length; i++) {
            Animation animation = animations[i];
            if (animation != null) {
                long now = SystemClock.uptimeMillis();
                // The first call starts the animation at now; the second, one duration later,
                // returns false once the animation has no frames left, which is when a draw would
                // call onAnimationEnd.
                animation.getTransformation(now, new Transformation());
                if (!animation.getTransformation(now + animation.computeDurationHint(), new Transformation())) {
                    onAnimationEnd.invoke(refresh.getChildAt(i));
                }
            }
        }
        settle(1000);
    }

    /** Whether the preloader has fetched the start of the clip (it logs each fetch). */
    private static boolean preloaded(String path) throws InterruptedException {
        // Up to 100 rounds of settle(0) give the preloader time to log its fetch.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoPreloader")) {
                // A fetch line names the path, then a space, and ends with " bytes".
                if (item.msg.contains(path + " ") && item.msg.endsWith(" bytes")) {
                    return true;
                }
            }
            settle(0);
        }
        return false;
    }

    /** The barrage messages the backend hands out now, as the barrage shows them. */
    private static String scrollMessages() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/behaviors/scroll_msg").openConnection();
        c.setRequestMethod("POST");
        JSONArray data = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONArray("data");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            // The backend's "dec" is HTML; Html.fromHtml turns it into the text the barrage's
            // TextViews show, one per line like texts.
            out.append(Html.fromHtml(data.getJSONObject(i).getString("dec"))).append('\n');
        }
        return out.toString();
    }
}
