/*
 * Tests the WeChat login path that starts at WelcomeActivity. The first test shows that the
 * agreement checkbox gates the login button. The second hands a successful WeChat auth reply to
 * WXEntryActivity and checks that the server stores the code and that the app moves on to
 * HomeActivity.
 */
package com.dalnora.pack;

import android.app.Dialog;

import com.hxhyss.video.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WechatLoginTest extends AppTestBase {

    @Test
    public void untickedAgreementShowsTheCheckDialogAndTickedAsksWechat() throws Exception {
        returningStart(null);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(3000);
        // With the agreement unticked, the click shows the check dialog (holding lay_ok) instead
        // of calling WeChat.
        welcome.findViewById(R.id.wx_login_iv).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertNotNull(check.findViewById(R.id.lay_ok));
        check.dismiss();
        settle(1000);
        welcome.findViewById(R.id.check_box).performClick();
        settle(1000);
        welcome.findViewById(R.id.wx_login_iv).performClick();
        // Once ticked, the app tries to open WeChat, and this failure toast is the result the test
        // expects.
        assertEquals("打开微信失败，请检查微信是否安装！", toast());
    }

    @Test
    public void wechatReplyLogsInAndReachesHome() throws Exception {
        returningStart(null);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        settle(3000);
        welcome.findViewById(R.id.check_box).performClick();
        settle(1000);
        welcome.findViewById(R.id.wx_login_iv).performClick();

        // errCode 0 marks the reply as successful, and its code is what the server should store.
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.errCode = 0;
        reply.code = "wechat-code-7";
        // The activity is only built, not created, and onResp is called on it directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).get();
        entry.onResp(reply);
        settle(3000);
        assertTrue(entry.isFinishing());
        assertEquals("wechat-code-7", server.users().stream().filter(u -> "wechat-code-7".equals(u.wechatCode)).findFirst().get().wechatCode);
        follow(welcome, HomeActivity.class);
    }
}
