/*
 * Drives the home screen through Robolectric against the test server from the shared base class,
 * each test starting home for its own user key. It checks the bottom tabs and balance, the notice
 * and permission flow driven by server.config, the EventBus-driven overlays and the two-press back
 * exit. A test that changes server.config puts the defaults back in a finally block, so a failed
 * assertion cannot leak its values into other tests.
 */
package com.dalnora.pack;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void threeTabsWithTheBalanceAndTheLoginGate() throws Exception {
        HomeActivity home = startHome("home-1");
        ViewGroup tabs = home.binding.bottomNavigation;
        // There must be exactly three tabs, one carrying the bottom_tab2 label, and the balance
        // text is expected with two decimals and the 元 suffix.
        assertEquals(3, tabs.getChildCount());
        assertTrue(texts(tabs).contains(home.getString(R.string.bottom_tab2)));
        assertEquals("0.00元", home.binding.titleView.binding.tvCash.getText().toString());

        tabs.getChildAt(1).performClick();
        assertEquals(1, home.binding.viewPager.getCurrentItem());

        // After logout, tapping the third tab must bring up the dialog holding the WeChat login
        // button instead of switching pages, so the pager stays on item 1 from the earlier tap;
        // settle(1000) runs before the tap so the logout has taken effect.
        AccountManager.getInstance().logout(true);
        settle(1000);
        tabs.getChildAt(2).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn));
        assertEquals(1, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void noticeAndPermissionRequestFollowTheConfig() throws Exception {
        server.config.notice_content = "今晚系统维护";
        server.config.req_perm_flag = false;
        try {
            HomeActivity home = startHome("home-2");
            dialogWith("今晚系统维护");
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            // While the request under BASIC_PERMISSION_REQUEST_CODE is pending, the tip bar rlTip
            // must be visible.
            assertEquals(HomeActivity.BASIC_PERMISSION_REQUEST_CODE, request.requestCode);
            assertEquals(View.VISIBLE, home.binding.rlTip.getVisibility());
            // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted and the tip bar must hide.
            int[] granted = new int[request.requestedPermissions.length];
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            assertEquals(View.GONE, home.binding.rlTip.getVisibility());
        } finally {
            // Restores the defaults: no notice text and the permission request flag on.
            server.config.notice_content = "";
            server.config.req_perm_flag = true;
        }
    }

    @Test
    public void overlaysTabSwitchesAndBackTwiceLeaves() throws Exception {
        HomeActivity home = startHome("home-3");
        // Posting code 4 with "0.30" must show the auto-cash overlay with "0.30元"; code 5 with
        // "0.10" shows the task reward overlay with "+0.10元".
        EventBus.getDefault().post(new MessageEvent(4, "0.30"));
        assertEquals(View.VISIBLE, home.binding.includeWxAutoCash.getRoot().getVisibility());
        assertEquals("0.30元", home.binding.includeWxAutoCash.gradeSuccessMoney.getText().toString());
        EventBus.getDefault().post(new MessageEvent(5, "0.10"));
        assertEquals("+0.10元", home.binding.includeTaskReward.gradeSuccessMoney.getText().toString());
        // Closing the task reward overlay leaves the pager on page 0; code 2 with "key_task_page"
        // must then move it to page 1.
        home.binding.includeTaskReward.closeIv.performClick();
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        EventBus.getDefault().post(new MessageEvent(2, "key_task_page"));
        assertEquals(1, home.binding.viewPager.getCurrentItem());

        // The first back press only shows the press-again toast; the second starts a CATEGORY_HOME
        // intent, sending the user to the launcher.
        home.onBackPressed();
        assertEquals("再按一次退出", toast());
        home.onBackPressed();
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }
}
