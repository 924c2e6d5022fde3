/*
 * Stand-in for the appbox base-utils SDK's PermissionSettingsHelper: after a permission was
 * refused for good, opens the app's page in the system settings so the user can turn it on there;
 * after a plain refusal (the app asks again next time) it only logs.
 */
package com.appbox.baseutils.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.Logger;

import java.util.Arrays;

public class PermissionSettingsHelper {
    private static final String TAG = "PermissionSettings";

    public static void showPermissionSettings(boolean neverAskAgain, String[] permissions) {
        Logger.d(TAG, "refused " + Arrays.toString(permissions) + " neverAskAgain=" + neverAskAgain);
        if (!neverAskAgain) {
            return;
        }
        Context context = AppGlobals.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Logger.d(TAG, "no settings screen to open");
            return;
        }
        context.startActivity(intent);
    }
}
