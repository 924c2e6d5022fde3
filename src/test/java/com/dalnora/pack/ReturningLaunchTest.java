/*
 * Covers launches after the agreement step: returningStart is called with a user key or null, then
 * WelcomeActivity either auto-logs in and reaches home, shows a splash ad first, shows the login
 * panel, logs in as a tourist under forbid_red_envelope, or stops at a dialog when the server sets
 * peakingCity. Each server flag a test sets is put back in finally.
 */
package com.dalnora.pack;

import android.view.View;

import com.appbox.baseutils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturningLaunchTest extends AppTestBase {

    @Test
    public void storedUserLogsInAndReachesHome() throws Exception {
        String yid = wechatUser("returning-1");
        returningStart(yid);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(3000);
        assertFalse(server.requests("/login/auto_submit").isEmpty());
        // The first /behaviors/info request must carry the stored yid, so auto-login has finished
        // before user info is fetched.
        assertEquals(yid, server.requests("/behaviors/info").get(0).yid);
        follow(welcome, HomeActivity.class);
    }

    @Test
    public void splashAdShowsBeforeHomeWhenAdsAreOn() throws Exception {
        String yid = wechatUser("returning-2");
        // With key_ad_status false the splash ad runs: after 1.5 seconds nothing has started and
        // root_view holds the ad's views, and only after further settling does home follow.
        SpUtils.putBoolean("key_ad_status", false);
        returningStart(yid);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(1500);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        assertTrue(((android.view.ViewGroup) welcome.findViewById(R.id.root_view)).getChildCount() > 0);
        settle(6000);
        follow(welcome, HomeActivity.class);
    }

    @Test
    public void withoutStoredUserTheLoginPanelShows() throws Exception {
        returningStart(null);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(3000);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.no_have_id_rl).getVisibility());
        // Without a stored user no auto-login happens: the panel shows and no activity is started.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void reviewModeLogsInAsTourist() throws Exception {
        server.config.forbid_red_envelope = true;
        try {
            returningStart(null);
            WelcomeActivity welcome = launch(WelcomeActivity.class);
            settle(3000);
            // Exactly one tourist login must be made, and the server must hold a tourist user
            // afterwards.
            assertEquals(1, server.requests("/login/tourists_submit").size());
            assertTrue(server.users().stream().anyMatch(u -> u.tourist));
            follow(welcome, HomeActivity.class);
        } finally {
            server.config.forbid_red_envelope = false;
        }
    }

    @Test
    public void peakingCityShowsTheBanDialogAndStops() throws Exception {
        server.peakingCity = true;
        try {
            returningStart(wechatUser("returning-3"));
            WelcomeActivity welcome = launch(WelcomeActivity.class);
            settle(3000);
            assertNotNull(ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // With peakingCity set a dialog stays showing and launching goes no further.
            assertNull(shadowOf(welcome).peekNextStartedActivity());
        } finally {
            server.peakingCity = false;
        }
    }
}
