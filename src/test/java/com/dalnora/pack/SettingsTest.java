/*
 * Walks from the third home tab into PersonalSettingsActivity. It checks the profile text, that
 * each of four entries starts WebViewActivity with its title and a server page URL, and that
 * logout finishes settings and home, clears the login and returns to WelcomeActivity, which ends
 * on the login panel.
 */
package com.dalnora.pack;

import android.content.Intent;
import android.view.View;

import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.web.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @Test
    public void settingsShowTheProfileOpenTheirPagesAndLogOut() throws Exception {
        String yid = wechatUser("settings-1");
        HomeActivity home = startHome("settings-1");
        home.binding.bottomNavigation.getChildAt(2).performClick();
        settle(1000);
        home.findViewById(R.id.withdraw_set).performClick();
        PersonalSettingsActivity settings = follow(home, PersonalSettingsActivity.class);
        String profile = texts(settings.getWindow().getDecorView());
        // The profile text must hold the nickname, then "ID:" with the user id, then a line
        // reading "1".
        assertTrue(profile, profile.contains(server.user(yid).nickname + "\nID:" + server.user(yid).userId + "\n1\n"));

        assertPage(settings, R.id.item_customer_rules, "隐私政策", "/pages/privacy.html");
        assertPage(settings, R.id.item_customer_service, "用户协议", "/pages/agreement.html");
        assertPage(settings, R.id.item_unregister_account, "注销账号", "/pages/cancel.html");
        assertPage(settings, R.id.btn_personal_kefu, "联系客服", "/pages/help.html");

        settings.findViewById(R.id.tv_logout).performClick();
        // Logout finishes both the settings screen and the home screen beneath it.
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        assertFalse(AccountManager.getInstance().isUserLogin());
        WelcomeActivity welcome = follow(settings, WelcomeActivity.class);
        // Ads are on now (the config's forbid_screen is false): the splash ad comes first.
        settle(8000);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.no_have_id_rl).getVisibility());
    }

    private static void assertPage(PersonalSettingsActivity settings, int entry, String title, String path) {
        settings.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertPage call checks
        // only the page its own click started.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        // Each URL is the test server's baseUrl plus a path, so all four pages come from that
        // server.
        assertEquals(server.baseUrl() + path, page.getStringExtra("url"));
    }
}
