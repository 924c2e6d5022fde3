/*
 * Shows a web page in a WebView under a title bar whose text, and optionally black colour, come
 * from the intent. Back presses walk the page history before closing, and the WebView is destroyed
 * with the screen. Callers go through startWebViewActivity, which lets them add extras before the
 * start. Finishing a screen opened with from "p_user" stores the SP flag key_watch_rule, whether
 * the back icon or a back press closes it.
 */
package com.dalnora.pack.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.R;
import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.databinding.IncludeActivityTitleBackBinding;

/**
 * The app's web page screen (rules, agreement and other H5 pages). Extras: "url", "title",
 * "from" and "key_title_color_black". A rules page opened with from "p_user" sets SP
 * "key_watch_rule" when the user leaves it, so the start-up reports the rules the user read.
 */
public class WebViewActivity extends AppBaseActivity {
    private static final String KEY_URL = "url";

    private WebView webView;
    private String from;

    /**
     * The callback runs before startActivity, so any extra it puts on the intent (title, from,
     * colour flag) reaches onCreate. With a null callback only the url is sent.
     */
    public static void startWebViewActivity(Context context, String url, IntentCallback callback) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        if (callback != null) {
            callback.callIntent(intent);
        }
        // A context that is not an activity, such as the application, has no task to start into,
        // so Android requires NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageId() {
        return "p_web_view";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        // Null when the caller set no "from"; finish compares it with "p_user".equals, so null
        // only means the flag is not set.
        from = intent.getStringExtra("from");

        IncludeActivityTitleBackBinding titleBinding = IncludeActivityTitleBackBinding.bind(findViewById(R.id.web_title_include));
        titleBinding.backTv.setText(intent.getStringExtra("title"));
        if (intent.getBooleanExtra("key_title_color_black", false)) {
            titleBinding.backTv.setTextColor(Color.BLACK);
        }
        titleBinding.backIv.setOnClickListener(v -> finish());

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first goes through the page's own history; only when the page cannot go back does
        // the screen close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Set in finish rather than onDestroy so both ways out count: the back icon calls finish
        // directly, and Activity's default onBackPressed also ends in finish.
        if ("p_user".equals(from)) {
            SpUtils.putBoolean("key_watch_rule", true);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached findViewById; the check keeps destroy from failing
        // then.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public interface IntentCallback {
        void callIntent(Intent intent);
    }
}
