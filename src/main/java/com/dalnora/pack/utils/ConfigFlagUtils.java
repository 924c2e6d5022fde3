/*
 * Returns true only when the account manager's reviewerFlag equals 1.
 */
package com.dalnora.pack.utils;

import com.dalnora.pack.login.AccountManager;

public class ConfigFlagUtils {
    public static boolean isConfigFlagSet() {
        return AccountManager.getInstance().reviewerFlag == 1;
    }
}
