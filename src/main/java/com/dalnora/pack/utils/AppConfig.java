package com.dalnora.pack.utils;

import com.dalnora.pack.config.RemoteConfig;

/**
 * The app's page URLs and SDK ids. The ids are made-up placeholders, not keys of any product.
 */
public class AppConfig {
    // 美洽 app key
    private static final String MEIQIA_APP_KEY = "placeholder-meiqia-app-key";
    // 反作弊 SDK
    private static final String ANTI_FRAUD_PUBLIC_KEY = "placeholder-anti-fraud-public-key";
    private static final long ANTI_FRAUD_APP_ID = 100001L;
    private static final String ANTI_FRAUD_TOKEN = "placeholder-anti-fraud-token";
    // TalkingData / Bugly app ids (the two are used crosswise by BaseApplication and WelcomeActivity)
    private static final String TERTIARY_ID = "placeholder-tertiary-app-id";
    private static final String HEX_KEY = "placeholder-hex-app-id";
    // 微信开放平台 app id
    private static final String WECHAT_APP_ID = "wx_placeholder_app_id";

    /** 隐私政策 page. */
    public static String getPrimaryUrl() {
        return RemoteConfig.privacyPolicyUrl;
    }

    /** 用户协议 page. */
    public static String getBackupUrl() {
        return RemoteConfig.userAgreementUrl;
    }

    public static String getMd5Secret() {
        return MEIQIA_APP_KEY;
    }

    public static String getPublicKey() {
        return ANTI_FRAUD_PUBLIC_KEY;
    }

    public static long getNumericIdA() {
        return ANTI_FRAUD_APP_ID;
    }

    public static String getLongToken() {
        return ANTI_FRAUD_TOKEN;
    }

    public static String getTertiaryId() {
        return TERTIARY_ID;
    }

    public static String getHexKey() {
        return HEX_KEY;
    }

    public static String getWechatAppId() {
        return WECHAT_APP_ID;
    }
}
