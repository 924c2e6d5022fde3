package com.dalnora.pack.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Creates the WeChat open SDK api for the app's WeChat app id and registers the app with WeChat.
 */
public class WechatApiHolder {
    private final IWXAPI api;

    public WechatApiHolder(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppConfig.getWechatAppId(), true);
        api.registerApp(AppConfig.getWechatAppId());
    }

    public IWXAPI getApi() {
        return api;
    }
}
