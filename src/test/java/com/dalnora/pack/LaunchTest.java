/*
 * Covers the first launch of WelcomeActivity: the agreement dialog, decline, accept, and the
 * clickable links in the dialog text. The SpUtils flag "is_first_enter" links them: declining
 * leaves it at its default, while accepting clears it and lets the start-up requests to
 * /sdk/config and /config run until the login panel no_have_id_rl shows.
 */
package com.dalnora.pack;

import android.app.Dialog;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstStartShowsTheAgreementDialog() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("隐私政策"));
        // Showing the dialog must not finish the screen; it waits for the user's choice.
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void declineClosesTheApp() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // The default true is passed, so this holds only if nothing stored false for the flag.
        assertTrue(SpUtils.getBoolean("is_first_enter", true));
    }

    @Test
    public void acceptRunsTheStartUpChainToTheLoginPanel() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // A long settle gives the whole start-up chain time to make its requests and reach the
        // login panel.
        settle(8000);
        assertFalse(SpUtils.getBoolean("is_first_enter", true));
        assertFalse(server.requests("/sdk/config").isEmpty());
        assertFalse(server.requests("/config").isEmpty());
        assertEquals(android.view.View.VISIBLE, welcome.findViewById(R.id.no_have_id_rl).getVisibility());
    }

    @Test
    public void agreementLinksOpenTheWebPage() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_description9);
        android.text.Spanned text = (android.text.Spanned) description.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first ClickableSpan in dialog_description9 is expected to be the privacy policy
        // link; follow picks up the WebViewActivity it started, whose title text and loaded URL
        // (RemoteConfig.privacyPolicyUrl) are then checked.
        links[0].onClick(description);
        WebViewActivity page = follow(welcome, WebViewActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("隐私政策"));
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        assertEquals(com.dalnora.pack.config.RemoteConfig.privacyPolicyUrl, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
