package com.hxhyss.video.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appbox.baseutils.Logger;
import com.dalnora.pack.config.FileProviderConfig;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.utils.WechatApiHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's reply to the app. A successful sign-in (requested with FileProviderConfig.loginFrom
 * "login_weChat") hands the auth code to AccountManager: a logged-in tourist binds WeChat to the
 * account, anyone else logs in with WeChat.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    private WechatApiHolder wechatApiHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wechatApiHolder = new WechatApiHolder(this);
        // An intent that is not a WeChat reply gets no onResp, so the screen closes here.
        if (!wechatApiHolder.getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wechatApiHolder.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && "login_weChat".equals(FileProviderConfig.loginFrom)) {
            String code = ((SendAuth.Resp) resp).code;
            AccountManager accountManager = AccountManager.getInstance();
            if (accountManager.isTouristAccount() && accountManager.isUserLogin()) {
                accountManager.loginWithWechatByTourist(code);
            } else {
                accountManager.loginWithWechat(code);
            }
        }
        finish();
    }
}
