/*
 * Checks analytics by reading the analytics SDK's log lines through Robolectric's ShadowLog.
 * Events raised before the agreement is accepted must wait in SP under key_tracker_cache and go
 * out after acceptance. Page leaves must carry their time on screen, and each return to the
 * foreground must log a hot launch. returningStart skips the agreement for the last two tests.
 */
package com.dalnora.pack;

import com.appbox.baseutils.SpUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends AppTestBase {

    private static String analyticsLog() {
        // Joins every message logged under the SDK's tag, one per line, so a test can search them
        // with contains or a regex.
        return ShadowLog.getLogsForTag("TalkingDataSDK").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void eventsBeforeTheAgreementAreKeptAndSentAfterIt() throws Exception {
        launch(WelcomeActivity.class);
        // On a first start the event is only cached, not sent: it is in SP but not yet in the
        // SDK's log.
        assertTrue(SpUtils.getString("key_tracker_cache", "").contains("b_welcome_oncreate"));
        assertFalse(analyticsLog().contains("b_welcome_oncreate"));

        // Accepting the agreement dialog is what releases the cached events.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(2000);
        // The cache is replayed on a worker thread, which empties it when done.
        for (int i = 0; i < 100 && !SpUtils.getString("key_tracker_cache", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(analyticsLog().contains("onEvent b_welcome_oncreate"));
        // After replay the cache must be empty, so no event is sent twice.
        assertEquals("", SpUtils.getString("key_tracker_cache", ""));
    }

    @Test
    public void pageVisitsAreReportedWithTheirDuration() throws Exception {
        returningStart(null);
        long shown = System.currentTimeMillis();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(analyticsLog(), analyticsLog().contains("onEvent page_enter"));
        Thread.sleep(300);
        welcome.pause();
        long elapsed = System.currentTimeMillis() - shown;
        java.util.regex.Matcher leave = java.util.regex.Pattern.compile("onEvent page_leave \\{[^}]*duration=(\\d+)").matcher(analyticsLog());
        assertTrue(analyticsLog(), leave.find());
        long duration = Long.parseLong(leave.group(1));
        // Bounds the reported duration: at least the 300 ms slept, at most the wall time from
        // before setup to after pause.
        assertTrue(duration + " of " + elapsed, duration >= 300 && duration <= elapsed);
    }

    @Test
    public void everyReturnToTheForegroundIsAHotLaunch() throws Exception {
        returningStart(null);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        int launches = hotLaunches();
        assertTrue(launches > 0);
        // Pause and stop send the activity to the background; restart and start bring it back,
        // which must raise the hot-launch count.
        welcome.pause().stop().restart().start();
        assertTrue(hotLaunches() > launches);
    }

    private static int hotLaunches() {
        // The -1 limit keeps trailing empty pieces, so the match count is pieces minus one; e.g.
        // two matches split the log into three pieces.
        return analyticsLog().split("onEvent app_hot_launch", -1).length - 1;
    }
}
